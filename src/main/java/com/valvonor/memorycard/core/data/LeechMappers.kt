/*
 * Builds a LeechCard in memory from a stored entry and a list of photos, without touching the
 * database. No photo is checked against the entry's id, so the caller must pass only this entry's
 * photos.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.LeechCard
import com.valvonor.memorycard.core.model.LeechPhoto

/**
 * 纯映射：把一条 leech 词条与它的照片映射为 [LeechCard]。
 *
 * 照片按 sortIndex 排序后按 [ReflectionPhotoEntity.isQuizPrompt] 拆成答案图与提示图；
 * 未知的 kind 回落为 [EntryKind.GAIN]。
 */
fun ReflectionEntryEntity.toLeechCard(
    photos: List<ReflectionPhotoEntity>,
): LeechCard {
    // Sorting first means both splits below keep sortIndex order. Because sortedBy is stable,
    // photos with equal indices keep their input order.
    val ordered = photos.sortedBy { it.sortIndex }
    // Each photo lands in exactly one list. For example, indices 2 (prompt), 0 and 1 give
    // quizPhotos [2] and photos [0, 1].
    val prompt = ordered.filter { it.isQuizPrompt }
    val answer = ordered.filterNot { it.isQuizPrompt }
    // The entity field needs this.answer because the local val answer shadows it, and lapses is
    // copied from fsrsLapses.
    return LeechCard(
        id = id,
        kind = EntryKind.fromRaw(kind) ?: EntryKind.GAIN,
        text = text,
        answer = this.answer,
        resolvedAt = resolvedAt,
        quizPrompt = quizPrompt,
        inReview = inReview,
        lapses = fsrsLapses,
        photos = answer.map { LeechPhoto(id = it.id, bytes = it.imageData, sortIndex = it.sortIndex) },
        quizPhotos = prompt.map { LeechPhoto(id = it.id, bytes = it.imageData, sortIndex = it.sortIndex) },
    )
}
