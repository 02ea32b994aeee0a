/*
 * Turns a draft into a stored reflection: optional trimming and empty-skip, a fresh UUID id, FSRS
 * state for in-review drafts, then the entry upsert followed by its photos.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import java.time.Instant
import java.time.ZoneId
import java.util.UUID

/**
 * 写入一条新回想及其图片，返回新回想的 id。
 * trimAndSkipEmpty：true 时文字与小测提示做 trim，且文字为空、正文图片也为空时直接跳过
 * （不建记录，返回 null）；false 原样写入。
 */
suspend fun writeReflectionEntry(
    entryDao: ReflectionEntryDao,
    photoDao: ReflectionPhotoDao,
    draft: ReflectionDraft,
    sessionId: String,
    now: Instant,
    nowMs: Long,
    zone: ZoneId,
    trimAndSkipEmpty: Boolean,
): String? {
    val text = if (trimAndSkipEmpty) draft.text.trim() else draft.text
    // The quiz prompt and its photos don't count here: blank text with one body photo is still
    // written with empty text, while "  " with no body photos returns null.
    if (trimAndSkipEmpty && text.isEmpty() && draft.photos.isEmpty()) return null
    val id = UUID.randomUUID().toString()
    var entity = ReflectionEntryEntity(
        id = id,
        createdAt = nowMs,
        deletedAt = null,
        sessionId = sessionId,
        text = text,
        kind = draft.kind.raw,
        inReview = draft.inReview,
        updatedAt = nowMs,
        quizPrompt = if (trimAndSkipEmpty) draft.quizPrompt.trim() else draft.quizPrompt,
    )
    // Drafts not in review keep the entity as built, with no scheduler call.
    if (draft.inReview) {
        entity = entity.applyFsrs(FsrsScheduler.startReview(now, zone))
    }
    entryDao.upsert(entity)
    photoDao.writeEntryPhotos(entity.id, draft.photos, draft.quizPromptPhotos, nowMs)
    return entity.id
}
