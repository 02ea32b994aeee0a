package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.SessionDetail

data class SessionDetailUiState(
    val loading: Boolean = true,
    val detail: SessionDetail? = null,
    val isEditing: Boolean = false,
    val draft: SessionDetailDraft? = null,
    val original: SessionDetailDraft? = null,
    val showDiscardDialog: Boolean = false,
    val showDeleteSessionDialog: Boolean = false,
    val saved: Boolean = false,
) {
    /**
     * False while draft is null, and false again if edits are reverted so draft equals original.
     */
    val isDirty: Boolean
        get() = draft != null && draft != original
}
