package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.SessionDetail

data class SessionDetailUiState(
    val isLoading: Boolean = true,
    val detail: SessionDetail? = null,
    val isEditing: Boolean = false,
    val draft: SessionDetailDraft? = null,
    val baseline: SessionDetailDraft? = null,
    val discardPromptVisible: Boolean = false,
    val requestDeleteDialog: Boolean = false,
    val justSaved: Boolean = false,
) {
    /**
     * False while draft is null, and false again if edits are reverted so draft equals baseline.
     */
    val isDirty: Boolean
        get() = draft != null && draft != baseline
}
