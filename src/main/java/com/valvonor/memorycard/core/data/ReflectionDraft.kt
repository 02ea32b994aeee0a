/*
 * Holds one new reflection's text, kind, review flag, quiz prompt and photo bytes before writing.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind

data class ReflectionDraft(
    val text: String,
    val kind: EntryKind,
    val inReview: Boolean,
    val quizPrompt: String = "",
    val photos: List<ByteArray> = emptyList(),
    val quizPromptPhotos: List<ByteArray> = emptyList(),
)
