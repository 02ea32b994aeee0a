/*
 * Builds and edits the leech deck on Room. Loading turns each reviewable entry into a snapshot
 * carrying its session's import staging reference, filters the snapshots through
 * ImportedCardGate.onCurve and then LeechEligibility.leeches, and attaches photos read in batches.
 * Saving and skipping each run in one transaction that rereads the entry, ignores missing or
 * soft-deleted ones, and stores the leechDismissedLapses from LeechEligibility.markHandled. Saving
 * also rewrites the edited fields, soft-deletes photos not kept, and appends new ones.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.LeechEligibility
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.model.LeechCard
import com.valvonor.memorycard.core.model.LeechCardEdit
import java.time.Instant
import java.util.UUID
import javax.inject.Inject

class RoomLeechRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val entitlementGate: EntitlementGate,
    private val quizPromptService: QuizPromptService,
) : LeechRepository {

    private val entryDao = db.reflectionEntryDao()
    private val photoDao = db.reflectionPhotoDao()

    private fun now(): Instant = Instant.ofEpochMilli(time.nowMillis())

    override suspend fun loadLeechDeck(): List<LeechCard> {
        // 取全部可复习卡片。
        val reviewable = entryDao.getReviewable()
        // Maps ids back to entities after filtering by snapshot.
        val entriesById = reviewable.associateBy { it.id }
        val premium = entitlementGate.isPremium()

        // 按 session 取导入 staging 引用，映射成快照后依次经 onCurve 与 leeches 过滤。
        val stagingRefBySessionId = db.homeworkSessionDao().importStagingRefs(premium)
        val snapshots = reviewable.map { e ->
            e.toEntrySnapshot(stagingRefBySessionId[e.sessionId].orEmpty())
        }
        val onCurve = ImportedCardGate.onCurve(snapshots, premium)
        val eligible = LeechEligibility.leeches(onCurve)

        val eligibleIds = eligible.map { it.id }
        // Keeps the order of the eligible list, and mapNotNull drops any id missing from the map.
        val entries = eligibleIds.mapNotNull { entriesById[it] }
        // IN 参数按 900 个分块。
        val photos = eligibleIds.chunked(900).flatMap { photoDao.getByEntryIds(it) }.groupBy { it.entryId }
        return entries.map { e -> e.toLeechCard(photos[e.id].orEmpty()) }
    }

    override suspend fun saveLeechCard(edit: LeechCardEdit) {
        // Taken once, so the entry and every photo row written below share the same timestamp.
        val now = now().toEpochMilli()
        // 读实体 + 写回 + 删照片 + 追加照片同事务。
        db.withTransaction {
            val e = entryDao.getById(edit.id) ?: return@withTransaction
            if (e.deletedAt != null) return@withTransaction // 已被软删 → no-op
            // Read before the upsert, because afterwards the prompt is the edited one;
            // awardFirstPromptIfEligible receives it.
            val wasPromptBlank = e.quizPrompt.isBlank()
            // 卡片移出复习时清除下次复习日期。
            val nextReviewDate = if (!edit.inReview && e.inReview) null else e.nextReviewDate
            entryDao.upsert(
                e.copy(
                    updatedAt = now,
                    text = edit.text,
                    kind = edit.kind.raw,
                    inReview = edit.inReview,
                    answer = edit.answer?.ifEmpty { null },
                    quizPrompt = edit.quizPrompt,
                    nextReviewDate = nextReviewDate,
                    leechDismissedLapses = LeechEligibility.markHandled(e.toEntrySnapshot()).leechDismissedLapses,
                ),
            )

            // Read before any new photo is inserted, so baseIndex counts only earlier rows.
            val existing = photoDao.getByEntryIds(listOf(edit.id))
            existing
                .filter { it.id !in edit.keptPhotoIds }
                .forEach { photoDao.softDeleteById(it.id, now, now) }

            // Existing indexes 0, 1 and 4 give new photos 5 and 6; with no photos, numbering
            // starts at 0.
            val baseIndex = (existing.maxOfOrNull { it.sortIndex } ?: -1) + 1
            edit.newPhotos.forEachIndexed { i, photo ->
                photoDao.upsert(
                    ReflectionPhotoEntity(
                        id = UUID.randomUUID().toString(),
                        createdAt = now,
                        deletedAt = null,
                        imageData = photo.bytes,
                        entryId = edit.id,
                        sortIndex = baseIndex + i,
                        updatedAt = now,
                        isQuizPrompt = photo.isQuizPrompt,
                    ),
                )
            }

            // Runs last, after the entry and photos are written.
            quizPromptService.awardFirstPromptIfEligible(edit.id, wasPromptBlank)
        }
    }

    override suspend fun skipLeechCard(cardId: String) {
        val now = now().toEpochMilli()
        db.withTransaction {
            val e = entryDao.getById(cardId) ?: return@withTransaction
            if (e.deletedAt != null) return@withTransaction
            // Only updatedAt and leechDismissedLapses change; the card's content stays as it is.
            entryDao.upsert(e.copy(updatedAt = now, leechDismissedLapses = LeechEligibility.markHandled(e.toEntrySnapshot()).leechDismissedLapses))
        }
    }
}
