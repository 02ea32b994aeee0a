/*
 * Converts a stored card into an editable draft and a draft back into an edit request, carrying
 * photo ids in both directions so unchanged photos stay linked by id.
 */
package com.valvonor.memorycard.feature.leech

import com.valvonor.memorycard.core.model.LeechCard
import com.valvonor.memorycard.core.model.LeechCardEdit
import com.valvonor.memorycard.core.model.NewLeechPhoto

/**
 * The prompt section starts expanded when the card already has prompt text or prompt photos, and a
 * null answer becomes an empty string.
 */
internal fun LeechCard.toDraft(): LeechDraft = LeechDraft(
    id = id,
    text = text,
    kind = kind,
    answer = answer.orEmpty(),
    resolvedAt = resolvedAt,
    quizPrompt = quizPrompt,
    inReview = inReview,
    quizPromptExpanded = quizPrompt.isNotBlank() || quizPhotos.isNotEmpty(),
    photos = photos.map { DraftPhoto(it.id, it.bytes) },
    quizPhotos = quizPhotos.map { DraftPhoto(it.id, it.bytes) },
)

/** 草稿转编辑:保留已有照片的 id,仅无 id 且有字节的照片作为新照片提交。 */
internal fun LeechDraft.toEdit(): LeechCardEdit = LeechCardEdit(
    id = id,
    text = text,
    kind = kind,
    answer = answer,
    quizPrompt = quizPrompt,
    inReview = inReview,
    keptPhotoIds = (photos + quizPhotos).mapNotNull { it.id }.toSet(),
    newPhotos = photos.filter { it.id == null }.mapNotNull { p -> p.bytes?.let { NewLeechPhoto(it, false) } } +
        quizPhotos.filter { it.id == null }.mapNotNull { p -> p.bytes?.let { NewLeechPhoto(it, true) } },
)
