/*
 * Immutable UI state for one reflection draft; edits produce new instances through copy.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.model.EntryKind

/**
 * Every field except id has a default, so a blank draft needs only its id.
 */
data class ReflectionDraftUi(
    val id: String,
    val text: String = "",
    val kind: EntryKind = EntryKind.GAIN,
    val inReview: Boolean = false,
    /** 出题用的引导 prompt，默认空串 */
    val quizPrompt: String = "",
    /** 信息照片；空表示没配图 */
    val photos: List<ByteArray> = emptyList(),
    /** 出题 prompt 引用的参考图 */
    val quizPromptPhotos: List<ByteArray> = emptyList(),
    /** 引导 prompt 输入框是否展开 */
    val quizPromptExpanded: Boolean = false,
)
