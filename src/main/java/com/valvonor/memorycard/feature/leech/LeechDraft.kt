/*
 * Holds one card's editable fields and both photo lists, and derives flags for showing the answer
 * section and allowing a save.
 */
package com.valvonor.memorycard.feature.leech

import com.valvonor.memorycard.core.model.EntryKind

/** 单张卡片的编辑草稿。 */
data class LeechDraft(
    val id: String,
    val text: String,
    val kind: EntryKind,
    val answer: String,
    val resolvedAt: Long?,
    val quizPrompt: String,
    val inReview: Boolean,
    val quizPromptExpanded: Boolean,
    val photos: List<DraftPhoto>,
    val quizPhotos: List<DraftPhoto>,
) {
    /** 仅已解出的 QUESTION 展示答案段。 */
    val showAnswer: Boolean get() = kind == EntryKind.QUESTION && resolvedAt != null
    /**
     * A save needs non-blank text or at least one photo in either list, so an answer or prompt
     * alone is not enough.
     */
    val canSave: Boolean get() = text.isNotBlank() || photos.isNotEmpty() || quizPhotos.isNotEmpty()
}
