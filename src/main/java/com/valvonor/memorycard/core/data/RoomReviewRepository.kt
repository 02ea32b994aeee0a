/*
 * Runs the review flow against Room: it builds the due deck, grades one card, reverses a grade,
 * awards the daily bonus, soft-deletes a card and attaches a quiz prompt. Scheduling, growth and
 * the on-curve gate are computed by the FsrsScheduler, GrowthEngine, ImportedCardGate and
 * MemoryBank objects; this class turns entities into their snapshots, calls those objects and
 * writes the results back. All writes this class makes itself run inside db.withTransaction, so an
 * entry update, its review log row and the growth, check-in and badge rows are committed together
 * or not at all. gradeCard returns an undo token that undoGrade later consumes.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction

import com.valvonor.memorycard.core.algorithm.ExamScoping
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.data.dao.ExamDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.dao.ReviewLogDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity
import com.valvonor.memorycard.core.model.FinalizeResult
import com.valvonor.memorycard.core.model.GradeResult
import com.valvonor.memorycard.core.model.MasteryState
import com.valvonor.memorycard.core.model.ReviewCard

import java.time.Instant
import java.time.ZoneId
import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider

import kotlin.random.Random

/**
 * The Room-backed [ReviewRepository]. Owns the whole review session
 * lifecycle: load the due deck, grade one card (mutation + growth + check-in +
 * badges in one transaction), undo it, finalize the daily contract, soft-delete,
 * and add an inline quiz prompt.
 *
 * [random] is injectable; it decides the quiz-first pick per card.
 */
class RoomReviewRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
    private val quizPromptService: QuizPromptService,
    private val random: Random = Random.Default,
) : ReviewRepository {

    /**
     * DAOs are taken from db once, when the repository is built, and are shared by every method
     * below.
     */
    private val entryDao = db.reflectionEntryDao()
    private val growthDao = db.growthStateDao()
    private val settingsDao = db.appSettingsDao()
    private val checkInDao = db.dailyCheckInDao()
    private val achievementDao = db.achievementRecordDao()
    private val sessionDao: HomeworkSessionDao = db.homeworkSessionDao()
    private val subjectDao: SubjectDao = db.subjectDao()
    private val examDao: ExamDao = db.examDao()
    private val photoDao: ReflectionPhotoDao = db.reflectionPhotoDao()
    private val reviewLogDao: ReviewLogDao = db.reviewLogDao()

    /**
     * Each public method calls now() once at its start and reuses that instant, so every timestamp
     * written in one call carries the same millisecond value.
     */
    private fun now(): Instant = Instant.ofEpochMilli(time.nowMillis())
    /**
     * The zone is fetched from the provider on each call, so a zone change takes effect on the
     * next call rather than being fixed at construction.
     */
    private fun zone(): ZoneId = zoneProvider.get()

    /**
     * Falls back to 30 when no settings row exists; finalizeReview applies the same fallback.
     */
    override suspend fun dailyReviewTarget(): Int =
        settingsDao.getFirst()?.dailyReviewTarget ?: 30

    // MARK: - Load due deck

    override suspend fun loadDueDeck(): List<ReviewCard> {
        val now = now()
        val zone = zone()
        val premium = entitlementGate.isPremium()
        // Import staging refs depend on the premium flag and are keyed by session id; orEmpty
        // supplies an empty value for any entry whose session id is absent from this map.
        val importGroups = sessionDao.importStagingRefs(premium)

        // Map each Room entity to an EntrySnapshot so the scheduler can filter it.
        val reviewable = entryDao.getReviewable()
        // Only cards passing the onCurve gate are selectable.
        val snapshots = reviewable.map { entity ->
            val importGroup = importGroups[entity.sessionId].orEmpty()
            entity to entity.toEntrySnapshot(importGroup)
        }
        // The on-curve gate sees the whole reviewable set at once, before the due filter, and its
        // result is reduced to an id set for membership checks.
        val onCurveSet = ImportedCardGate.onCurve(snapshots.map { it.second }, premium)
        val onCurveIds = onCurveSet.map { it.id }.toSet()
        // Due cards are ordered by descending urgency, and cards with equal weight keep the order
        // getReviewable returned.
        val due = snapshots
            .filter { it.second.id in onCurveIds && MemoryBank.isDue(it.second, now, zone) }
            .sortedByDescending { MemoryBank.urgencyWeight(it.second, now, zone) } // stable
        // Only the entities are kept from here on, because photos and review cards are built from
        // the Room rows.
        val entities = due.map { it.first }

        // Photos are fetched in batches to stay under the SQLite variable limit.
        val photosByEntry = entities.map { it.id }
            .chunked(SQLITE_BATCH)
            .flatMap { photoDao.getByEntryIds(it) }
            .groupBy { it.entryId }

        // Quiz-first: 50/50 decided once per card here.
        return entities.map { e -> e.toReviewCard(photosByEntry[e.id].orEmpty(), reversed = random.nextBoolean()) }
    }

    // MARK: - Grade one card

    override suspend fun gradeCard(cardId: String, knew: Boolean): GradeReceipt {
        // The clock and zone are read before the transaction opens, so every row written by this
        // grade shares nowMs.
        val now = now()
        val nowMs = now.toEpochMilli()
        val zone = zone()
        return db.withTransaction {
            val entity = entryDao.getById(cardId)
            // An unknown or already-deleted id returns before any side-effect.
            if (entity == null || entity.deletedAt != null) {
                // The receipt reports graded = false with no undo token, so a caller has nothing
                // to reverse.
                return@withTransaction GradeReceipt(
                    GradeResult(
                        gainedXp = 0,
                        didCrossMastery = false,
                        newStreak = 0,
                        isFirstActiveToday = false,
                        graded = false,
                    ),
                    undoToken = null,
                )
            }

            // Exam prep mode is on only when a settings row exists and its flag is true; a missing
            // row means off.
            val prefs = settingsDao.getFirst()
            val examPrepMode = prefs?.examPrepMode == true
            // Walks from session to subject to exam; if any link is null or missing, the scoped
            // date is null and the scheduler is given no exam date.
            val scopedExamDate = entity.sessionId
                ?.let { sessionDao.getById(it) }
                ?.subjectId
                ?.let { subjectDao.getById(it) }
                ?.examId
                ?.let { examDao.getById(it) }
                ?.let { exam ->
                    ExamScoping.scopedExamDate(
                        examDate = Instant.ofEpochMilli(exam.date),
                        prepStartDate = exam.prepStartDate?.let { Instant.ofEpochMilli(it) },
                        cardCreatedAt = Instant.ofEpochMilli(entity.createdAt),
                        zone = zone,
                    )
                }

            // Remember mastery before the grade to detect a fresh mastery.
            val cardSnapshot = entity.toFsrsCardState()
            // Mastery is captured from the pre-grade state, because the FSRS result replaces it.
            val wasMastered = cardSnapshot.mastery == MasteryState.MASTERED
            val fsrsResult = FsrsScheduler.completeReview(
                state = cardSnapshot,
                knew = knew,
                examPrepMode = examPrepMode,
                examDate = scopedExamDate,
                now = now,
            )
            val result = fsrsResult.state
            // Counts as a fresh mastery only if the answer was known, the card was not mastered
            // before, and it is mastered now; a card that stays mastered does not count again.
            val justMastered = knew && !wasMastered && result.mastery == MasteryState.MASTERED

            // The one and only write to an entry's schedule columns.
            entryDao.upsert(entity.applyFsrs(result).copy(updatedAt = nowMs))

            // Append to the review log only when FSRS actually applied the grade.
            // The undo token remembers this row's id.
            val outcome = fsrsResult.outcome
            // The review log row stores the before values from the outcome and the after values
            // from the new state, so one row describes the whole transition.
            val revlogId = if (outcome.applied) {
                val id = UUID.randomUUID().toString()
                reviewLogDao.insert(
                    ReviewLogEntity(
                        id = id,
                        updatedAt = nowMs,
                        cardID = cardId,
                        reviewedAt = nowMs,
                        rating = outcome.rating,
                        elapsedDays = result.elapsedDays,
                        stabilityBefore = outcome.stabilityBefore,
                        difficultyBefore = outcome.difficultyBefore,
                        stateBefore = outcome.stateBefore,
                        retrievabilityPredicted = outcome.retrievabilityPredicted,
                        stabilityAfter = result.stability,
                        difficultyAfter = result.difficulty,
                        scheduledDays = result.scheduledDays,
                        stateAfter = result.stateRaw,
                        requestRetention = outcome.requestRetention,
                        maximumInterval = outcome.maximumInterval,
                    ),
                )
                id
            } else {
                // With no log row, the undo token carries a null id and undoGrade skips
                // markUndone.
                null
            }

            // Growth: read-or-create, then mutate via the pure engine inside the tx.
            val before = growthDao.getOrCreate(now)
            // The pre-grade review count is kept for the undo token, because the count is
            // incremented below.
            val prevReviewCount = before.reviewCount
            val snapshot = before.toGrowthSnapshot()
            val dayRows = checkInDao.getAllLive()
            // Stored check-in days are epoch millis at the start of a day; they become local dates
            // in the current zone before being handed to the engine.
            val activeDays = dayRows.map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }.toSet()
            val heldAchievementIds = achievementDao.getAllLive().map { it.badgeID }.toSet()

            val grant = GrowthEngine.markActiveToday(snapshot, heldAchievementIds, activeDays, now, zone)
            // reviewCount goes up by one on every graded call, including one where FSRS did not
            // apply the grade.
            val newSnapshot = grant.snapshot.copy(reviewCount = grant.snapshot.reviewCount + 1)
            growthDao.upsert(before.applyGrowthSnapshot(newSnapshot).copy(updatedAt = nowMs))

            // A new check-in day is stored at the start of that day in the current zone and is
            // linked to the growth row through before.id.
            grant.newCheckInDay?.let { day ->
                checkInDao.upsert(
                    DailyCheckInEntity(
                        UUID.randomUUID().toString(),
                        nowMs,
                        null,
                        day.atStartOfDay(zone).toInstant().toEpochMilli(),
                        before.id,
                    ),
                )
            }
            // Each newly earned badge gets its own achievement row, stamped with the grade time
            // and linked to the same growth row.
            grant.newlyEarnedBadges.forEach { badge ->
                achievementDao.upsert(
                    AchievementRecordEntity(
                        UUID.randomUUID().toString(),
                        nowMs,
                        null,
                        badge.id,
                        nowMs,
                        before.id,
                    ),
                )
            }

            // XP is reported as 0 here, and the streak comes from the engine's grant snapshot.
            GradeReceipt(
                result = GradeResult(
                    gainedXp = 0,
                    didCrossMastery = justMastered,
                    newStreak = grant.snapshot.currentStreak,
                    isFirstActiveToday = grant.isFirstToday,
                ),
                undoToken = ReviewUndoToken(
                    preGradeEntity = entity, // Room entity IS the schedule columns + liveness
                    preGradeReviewCount = prevReviewCount,
                    revlogId = revlogId,
                ),
            )
        }
    }

    // MARK: - Undo

    override suspend fun undoGrade(token: ReviewUndoToken) {
        // Only the entry row, the growth review count and the log row are touched; check-in and
        // badge rows written by the grade remain.
        val nowMs = now().toEpochMilli()
        db.withTransaction {
            // Restore the entire snapshotted entry row with a fresh updatedAt.
            entryDao.upsert(token.preGradeEntity.copy(updatedAt = nowMs))
            // Restore the growth reviewCount and stamp its updatedAt with the same time.
            growthDao.rollbackReviewCount(token.preGradeReviewCount, nowMs)
            // Close the revlog row for this applied grade, if there was one.
            token.revlogId?.let { reviewLogDao.markUndone(it, nowMs) }
        }
    }

    // MARK: - Finalize daily

    override suspend fun finalizeReview(): FinalizeResult {
        // Bonus eligibility is judged by comparing local dates in the current zone, so it depends
        // on the zone when the call runs.
        val now = now()
        val zone = zone()
        return db.withTransaction {
            val growth = growthDao.getOrCreate(now)
            val snapshot = growth.toGrowthSnapshot()
            val today = now.atZone(zone).toLocalDate()
            val dailyDone = snapshot.dailyReviewBonusDate?.atZone(zone)?.toLocalDate() == today
            val halfDone = snapshot.chestBonusDate?.atZone(zone)?.toLocalDate() == today
            // When both the daily bonus date and the chest bonus date fall on today, it returns 0
            // without loading any entries or sessions.
            if (dailyDone && halfDone) return@withTransaction FinalizeResult(bonusXp = 0)

            val entities = entryDao.getAllLive()
            val sessions = sessionDao.getAllLive()
            // Import group names come from the live sessions here, while loadDueDeck uses
            // importStagingRefs; an entry whose session is not live gets an empty group through
            // orEmpty.
            val importGroups = sessions.associate { it.id to it.importGroupName }
            // Snapshots of all live entries, plus the onCurve-filtered subset.
            val entrySnapshots = entities
                .associate { it.id to it.toEntrySnapshot(it.sessionId?.let(importGroups::get).orEmpty()) }
            // The premium flag is read inside the transaction, and the gate sees every live entry.
            val onCurve = ImportedCardGate.onCurve(
                entries = entities.map { entrySnapshots.getValue(it.id) },
                premium = entitlementGate.isPremium(),
            )
            // Session snapshots include all live entries of each session, not just the on-curve
            // subset passed as entries.
            val snapshots = sessions.map { session ->
                val sessionEntries = entities
                    .filter { it.sessionId == session.id }
                    .map { entrySnapshots.getValue(it.id) }
                session.toSessionSnapshot(sessionEntries)
            }
            val target = settingsDao.getFirst()?.dailyReviewTarget ?: 30

            val award = GrowthEngine.finalizeDailyReview(
                s = snapshot,
                sessions = snapshots,
                entries = onCurve,
                now = now,
                zone = zone,
                target = target,
            )
            // The growth row is written only when bonus XP was gained, so a call that earns
            // nothing performs no write.
            if (award.gained > 0) {
                growthDao.upsert(
                    growth.applyGrowthSnapshot(award.snapshot).copy(updatedAt = now.toEpochMilli()),
                )
            }
            FinalizeResult(bonusXp = award.gained)
        }
    }

    // MARK: - Soft delete

    override suspend fun softDeleteCard(cardId: String) {
        // A missing or already-deleted card returns without writing, so repeating the call keeps
        // the original deletedAt.
        val nowMs = now().toEpochMilli()
        db.withTransaction {
            val entity = entryDao.getById(cardId) ?: return@withTransaction
            if (entity.deletedAt != null) return@withTransaction
            entryDao.upsert(
                entity.copy(
                    updatedAt = nowMs,
                    deletedAt = nowMs,
                ),
            )
            // Photos of the card are soft-deleted inside the same transaction, and both of their
            // timestamps use the entry's nowMs.
            photoDao.softDeleteByEntryId(cardId, nowMs, nowMs)
        }
    }

    // MARK: - Inline quiz prompt

    override suspend fun addQuizPromptInline(cardId: String, prompt: String): InlineQuizPromptResult? {
        // The prompt is passed to the service before the card is looked up, so it is sent even
        // when null is returned below.
        val gainedXp = quizPromptService.addPrompt(cardId, prompt, photos = emptyList())
        // Returns null for an unknown or deleted card, and then the XP from the service is not
        // returned to the caller.
        val entity = entryDao.getById(cardId) ?: return null
        if (entity.deletedAt != null) return null
        val photos = photoDao.getByEntryIds(listOf(cardId))
        return InlineQuizPromptResult(
            gainedXp = gainedXp,
            card = entity.toReviewCard(photos, reversed = true),
        )
    }

    private companion object {
        /**
         * Maximum number of ids per photo query; for example, 2,000 due cards produce queries of
         * 900, 900 and 200 ids, and an empty deck runs none.
         */
        const val SQLITE_BATCH = 900
    }
}
