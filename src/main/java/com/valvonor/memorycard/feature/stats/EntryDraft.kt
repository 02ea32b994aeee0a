package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.EntryEdit
import com.valvonor.memorycard.core.model.EntryKind

/**
 * 详情页里一张**可编辑的内容卡草稿**——对一行本地 [com.valvonor.memorycard.core.model.Entry] 的编辑副本。
 *
 * 照片为 [DraftPhoto]（已落库 / 待导入）；可选 [id]（`null` = 这张卡是编辑中新增的，尚未进库）；
 * 卡片形态由 [kind] + [resolvedAt] 推导。
 * [localId] 是列表里的稳定 key（新增卡没有 [id]，以它识别）。
 */
data class EntryDraft(
    val localId: String,
    val id: String?,
    val kind: EntryKind,
    val text: String,
    val answer: String,
    /** 非空 = 已有解：答案区可见；`null` = 未解。 */
    val resolvedAt: Long?,
    /** 自定义问法。 */
    val quizPrompt: String,
    /** 是否在复习中。 */
    val inReview: Boolean,
    /** 题面「改自定义」是否已展开（仅 UI 态）。 */
    val quizPromptExpanded: Boolean,
    val photos: List<DraftPhoto>,
    val quizPhotos: List<DraftPhoto>,
) {
    /** 有答案区（**已有解**的提问）。 */
    val showAnswer: Boolean get() = kind == EntryKind.QUESTION && resolvedAt != null

    /** 原图与「问」图是否要拆两块选。 */
    val splitsPhotos: Boolean get() = resolvedAt == null && kind == EntryKind.GAIN

    /** 这张卡是「开了空」的：本地新增却什么都没填。 */
    val isAbandonedBlank: Boolean get() = id == null && text.isBlank() && photos.isEmpty() && quizPhotos.isEmpty()

    /** 转成 [EntryEdit]：已落库的照片按 id 保留，待导入的照片按字节新增。 */
    fun toEntryEdit(): EntryEdit = EntryEdit(
        id = id,
        text = text,
        kind = kind,
        answer = answer,
        quizPrompt = quizPrompt,
        inReview = inReview,
        keptMainPhotoIds = photos.mapNotNull { it.id }.toSet(),
        newMainPhotos = photos.filter { it.id == null }.mapNotNull { it.bytes },
        keptQuizPhotoIds = quizPhotos.mapNotNull { it.id }.toSet(),
        newQuizPhotos = quizPhotos.filter { it.id == null }.mapNotNull { it.bytes },
    )
}
