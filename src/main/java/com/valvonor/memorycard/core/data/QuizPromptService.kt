/*
 * Stores a trimmed quiz prompt on a live reflection entry and attaches any given image bytes as
 * prompt photos after the entry's existing photos. It can also grant a one-time XP reward for that
 * prompt. Both public methods read the clock and zone once, then run the shared reward step inside
 * a Room transaction. As a result, the award stamp, growth state, any new check-in day and any
 * newly earned badges commit or roll back together. A reward needs the caller's wasEmpty flag, a
 * live entry with a nonblank prompt and no earlier award stamp.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Owns the quiz-prompt mutations and the "first prompt award" growth
 * sync. Orchestrates the reflection entry, photo, growth state, check-in
 * and achievement DAOs, calling GrowthEngine.markActiveToday + awardXP
 * directly.
 */
@Singleton
class QuizPromptService @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
) {
    /**
     * DAOs are taken once from the database, and every write below goes through db.withTransaction
     * on that same database.
     */
    private val entryDao = db.reflectionEntryDao()
    private val photoDao = db.reflectionPhotoDao()
    private val growthDao = db.growthStateDao()
    private val checkInDao = db.dailyCheckInDao()
    private val achievementDao = db.achievementRecordDao()

    /**
     * Writes a fresh quiz_prompt to an existing entry and appends any
     * given photos, all in one Room transaction. Returns the XP awarded
     * for a first-time prompt, or 0 otherwise.
     *
     * @param photos         Zero-or-more photos. Each becomes a
     *                       `ReflectionPhotoEntity` attached to [entryId] with
     *                       `isQuizPrompt = true`. Empty list = prompt-only.
     */
    suspend fun addPrompt(
        entryId: String,
        prompt: String,
        photos: List<ByteArray>,
    ): Int {
        val trimmed = prompt.trim()
        // A whitespace-only prompt returns 0 before any read or write, so it can never blank out
        // an existing prompt.
        if (trimmed.isEmpty()) return 0
        // One instant serves as updatedAt, createdAt and award time for every row written by this
        // call.
        val now = Instant.ofEpochMilli(time.nowMillis())
        val zone = zoneProvider.get()
        val nowMillis = now.toEpochMilli()

        return db.withTransaction {
            // A missing or soft-deleted entry yields 0 and no writes at all.
            val entry = entryDao.getById(entryId) ?: return@withTransaction 0
            if (entry.deletedAt != null) return@withTransaction 0
            // This is captured before the upsert, since afterwards quizPrompt is nonblank.
            // Replacing an existing prompt therefore passes false and earns nothing.
            val wasEmpty = entry.quizPrompt.isBlank()
            entryDao.upsert(
                entry.copy(
                    quizPrompt = trimmed,
                    updatedAt = nowMillis,
                ),
            )
            if (photos.isNotEmpty()) {
                val existing = photoDao.getByEntryIds(listOf(entryId))
                // New photos go after the highest existing sortIndex. For example, existing
                // indices 0 and 2 give nextSort 3, so two new photos get 3 and 4. With no photos
                // yet, -1 plus 1 starts them at 0.
                val nextSort = (existing.maxOfOrNull { it.sortIndex } ?: -1) + 1
                photos.forEachIndexed { idx, bytes ->
                    photoDao.upsert(
                        ReflectionPhotoEntity(
                            id = java.util.UUID.randomUUID().toString(),
                            updatedAt = nowMillis,
                            deletedAt = null,
                            createdAt = nowMillis,
                            entryId = entryId,
                            sortIndex = nextSort + idx,
                            imageData = bytes,
                            isQuizPrompt = true,
                        ),
                    )
                }
            }
            // This runs in the same transaction, so the reward step re-reads the entry just
            // written.
            awardInTx(entryId, wasEmpty, now, zone, nowMillis)
        }
    }

    /**
     * Runs the first-prompt reward path directly, using the current time
     * and zone.
     */
    suspend fun awardFirstPromptIfEligible(entryId: String, wasEmpty: Boolean): Int {
        val now = Instant.ofEpochMilli(time.nowMillis())
        val zone = zoneProvider.get()
        val nowMillis = now.toEpochMilli()
        // Here wasEmpty comes from the caller, and the award stamp check in awardInTx still blocks
        // a second reward.
        return db.withTransaction { awardInTx(entryId, wasEmpty, now, zone, nowMillis) }
    }

    private suspend fun awardInTx(
        entryId: String,
        wasEmpty: Boolean,
        now: Instant,
        zoneId: ZoneId,
        nowMillis: Long,
    ): Int {
        // Each guard returns 0 before any write, so an ineligible call changes nothing.
        if (!wasEmpty) return 0
        val entry = entryDao.getById(entryId) ?: return 0
        if (entry.deletedAt != null) return 0
        if (entry.quizPrompt.isBlank()) return 0
        // A non-null stamp means this entry's prompt was already rewarded.
        if (entry.quizPromptAwardedAt != null) return 0

        // Mark the prompt as awarded so the reward is granted only once.
        entryDao.upsert(
            entry.copy(
                quizPromptAwardedAt = nowMillis,
                updatedAt = nowMillis,
            ),
        )

        // Sync growth state.
        val growth = growthDao.getOrCreate(now)
        val earnedBadgeIds = achievementDao.getAllLive().map { it.badgeID }.toSet()
        // Stored check-in millis become local dates in the given zone, matching how new check-ins
        // are written below at local midnight.
        val checkInDays = checkInDao.getAllLive()
            .map { Instant.ofEpochMilli(it.day).atZone(zoneId).toLocalDate() }
            .toSet()
        val snapshot = growth.toGrowthSnapshot()
        // Today's activity is marked first, so XP is awarded on the snapshot that already reflects
        // it.
        val afterCheckIn = GrowthEngine.markActiveToday(
            snapshot, earnedBadgeIds, checkInDays, now, zoneId,
        )
        val awarded = GrowthEngine.awardXP(afterCheckIn.snapshot, base = GrowthEngine.XPReward.addQuizPrompt, now = now, zone = zoneId)
        growthDao.upsert(
            growth.applyGrowthSnapshot(awarded.snapshot).copy(updatedAt = nowMillis),
        )
        // A check-in row is stored only when markActiveToday reports a new day. Its day is that
        // date's start in the zone, as epoch millis.
        afterCheckIn.newCheckInDay?.let { day ->
            checkInDao.upsert(
                DailyCheckInEntity(
                    id = java.util.UUID.randomUUID().toString(),
                    updatedAt = nowMillis,
                    deletedAt = null,
                    day = day.atStartOfDay(zoneId).toInstant().toEpochMilli(),
                    growthStateId = growth.id,
                ),
            )
        }
        // One record is written per newly earned badge, each with earnedAt set to this call's
        // time.
        afterCheckIn.newlyEarnedBadges.forEach { badge ->
            achievementDao.upsert(
                AchievementRecordEntity(
                    id = java.util.UUID.randomUUID().toString(),
                    updatedAt = nowMillis,
                    deletedAt = null,
                    badgeID = badge.id,
                    earnedAt = nowMillis,
                    growthStateId = growth.id,
                ),
            )
        }
        // This returns the XP that awardXP reports as gained, not the base reward constant.
        return awarded.gained
    }
}
