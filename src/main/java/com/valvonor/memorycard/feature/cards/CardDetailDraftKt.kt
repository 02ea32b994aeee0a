@file:JvmName("CardDetailDraftKt")

package com.valvonor.memorycard.feature.cards

import com.valvonor.memorycard.core.data.MemoryCardDetail
import com.valvonor.memorycard.core.data.MemoryCardEdit

/** 详情加载后建初始草稿。 */
internal fun MemoryCardDetail.toDraft(): CardDetailDraft =
    CardDetailDraft(
        text = text,
        quizPrompt = quizPrompt,
        inReview = inReview,
        mainPhotos = mainPhotos.map { CardDraftPhoto(id = it.id, bytes = it.bytes) },
        quizPhotos = quizPhotos.map { CardDraftPhoto(id = it.id, bytes = it.bytes) },
    )

/**
 * 草稿 → 编辑载荷：两层各自发 keep 列表（带 id 的现存图）与 replace 列表（不带 id 的新图字节）。
 */
internal fun CardDetailDraft.toEdit(entryId: String): MemoryCardEdit =
    MemoryCardEdit(
        id = entryId,
        text = text,
        keptMainPhotoIds = mainPhotos.mapNotNull { it.id }.toSet(),
        newMainPhotos = mainPhotos.filter { it.id == null }.mapNotNull { it.bytes },
        keptQuizPhotoIds = quizPhotos.mapNotNull { it.id }.toSet(),
        newQuizPhotos = quizPhotos.filter { it.id == null }.mapNotNull { it.bytes },
        quizPrompt = quizPrompt,
        inReview = inReview,
    )
