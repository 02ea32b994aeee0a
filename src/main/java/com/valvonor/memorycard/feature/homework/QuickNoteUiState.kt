package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.data.SubjectInfo

/**
 * The default draft uses the fixed id "quicknote"; canSave needs non-blank text or a
 * photo, while isDirty follows draft.hasContent.
 */
data class QuickNoteUiState(
    val subjects: List<SubjectInfo> = emptyList(),
    val selectedSubjectId: String? = null,
    val draft: ReflectionDraftUi = ReflectionDraftUi(id = "quicknote"),
    val showDiscardDialog: Boolean = false,
) {
    /** True if the user has any typed text or attached photos. */
    val canSave: Boolean get() = draft.text.isNotBlank() || draft.photos.isNotEmpty()
    /** True if user has content worth warning about on back/discard. */
    val isDirty: Boolean get() = draft.hasContent
}
