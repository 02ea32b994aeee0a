/*
 * Holds the card detail screen state: loading, the fetched detail, edit mode, dialogs, and a draft
 * compared with its starting copy to spot unsaved edits.
 */
package com.valvonor.memorycard.feature.cards

import com.valvonor.memorycard.core.data.MemoryCardDetail

/**
 * Defaults match the state before the detail has loaded.
 */
internal data class CardDetailUiState(
    val isLoading: Boolean = true,
    val detail: MemoryCardDetail? = null,
    /** 编辑态开关。 */
    val isEditing: Boolean = false,
    /** 可编辑草稿。 */
    val draft: CardDetailDraft? = null,
    /** 原始草稿，与 [draft] 比较算脏。 */
    val originalDraft: CardDetailDraft? = null,
    /** 未保存修改的丢弃确认弹窗。 */
    val showDiscardDialog: Boolean = false,
    /** 删除确认弹窗。 */
    val showDeleteDialog: Boolean = false,
    /** 删除成功的一次性信号。 */
    val isDeleted: Boolean = false,
) {
    /** 草稿非空且与原始草稿不同即为脏。 */
    val isDirty: Boolean get() = draft != null && draft != originalDraft
}
