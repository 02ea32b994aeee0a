/*
 * Builds a session's detail view from the database: it loads the session and its optional subject,
 * then all entries, then their photos in batches, groups the photos per entry and maps everything
 * into display DTOs.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource
import java.time.Instant

/**
 * 会话详情装配入口：
 * 先一次 getBySession 拿到条目，再用条目 id 每批 900 个拉取照片，
 * 按 entryId 分桶到对应条目——这样避免了对每个 entry 单独查照片的 N+1。
 */
suspend fun ValvonorDatabase.loadSessionDetail(id: String): SessionDetail? {
    // An unknown id returns null before any other query runs.
    val session = homeworkSessionDao().getById(id) ?: return null
    val subject = session.subjectId?.let { subjectDao().getById(it) }

    val entries = reflectionEntryDao().getBySession(id)
    // With no entries, chunked yields no chunks and no photo query runs; 1,850 ids give chunks of
    // 900, 900 and 50, so three queries.
    val allPhotos = entries
        .map { it.id }
        .chunked(900)
        .flatMap { chunk -> reflectionPhotoDao().getByEntryIds(chunk) }
    // Entries without photos get no key here, so the lookup below falls back to an empty list.
    val photosByEntry = allPhotos.groupBy { it.entryId }

    val detailEntries = entries.map { entry ->
        val entryPhotos = photosByEntry[entry.id].orEmpty().sortedBy { it.sortIndex }
        // Photos keep sortIndex order. Photos with null imageData are dropped from the plain image
        // list but kept in both DetailPhoto lists, which are split by isQuizPrompt. An
        // unrecognised kind becomes GAIN.
        DetailEntry(
            entry.id,
            EntryKind.fromRaw(entry.kind) ?: EntryKind.GAIN,
            entry.text,
            entry.answer,
            entryPhotos.mapNotNull { it.imageData },
            entry.inReview,
            entry.resolvedAt,
            entry.quizPrompt,
            entryPhotos
                .filter { !it.isQuizPrompt }
                .map { DetailPhoto(it.id, it.imageData) },
            entryPhotos
                .filter { it.isQuizPrompt }
                .map { DetailPhoto(it.id, it.imageData) },
            entry.isMarkdown,
        )
    }

    // An unrecognised source becomes LIVE, and the stored date is read as epoch milliseconds.
    return SessionDetail(
        sessionId = session.id,
        subjectName = subject?.name,
        source = SessionSource.fromRaw(session.sourceRaw) ?: SessionSource.LIVE,
        goalText = session.goalText,
        date = Instant.ofEpochMilli(session.date),
        entries = detailEntries,
        focusSeconds = session.focusSeconds,
        pomodoroCount = session.pomodoroCount,
        goalCompleted = session.goalCompleted,
        subjectColorKey = subject?.colorKey,
    )
}
