/*
 * Records study activity entered by hand, either a quick note or a backfilled session with a focus
 * time, as a completed homework session plus its reflection entries. Each public method reads the
 * clock and zone once, then does all its work inside one Room transaction: it writes the session,
 * attaches the drafts, runs GrowthEngine on the stored growth state and persists the resulting
 * snapshot, check-in day and new badges. Quick notes award fixed XP through markActiveToday and
 * awardXP. Backfills rebuild snapshots of every live session and entry and pass them to
 * recordCompletion.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction

import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.CompletionResult
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.data.dao.AchievementRecordDao
import com.valvonor.memorycard.core.data.dao.AppSettingsDao
import com.valvonor.memorycard.core.data.dao.DailyCheckInDao
import com.valvonor.memorycard.core.data.dao.GrowthStateDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.dao.StudentDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider

import kotlin.math.max

/**
 * [ManualEntryRepository] implementation backed by the Room [ValvonorDatabase].
 *
 * [makeQuickNote] and [makeBackfill] each create a completed session, attach the reflection
 * entries via [writeReflectionEntry] and update the growth state, check-ins and badges inside a
 * single transaction.
 */
class RoomManualEntryRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
) : ManualEntryRepository {

    /**
     * The DAOs are taken from db once at construction, so every call inside a withTransaction
     * block uses the same database and commits or rolls back together.
     */
    private val sessionDao: HomeworkSessionDao = db.homeworkSessionDao()
    private val studentDao: StudentDao = db.studentDao()
    private val subjectDao: SubjectDao = db.subjectDao()
    private val settingsDao: AppSettingsDao = db.appSettingsDao()
    private val entryDao: ReflectionEntryDao = db.reflectionEntryDao()
    private val photoDao: ReflectionPhotoDao = db.reflectionPhotoDao()
    private val growthDao: GrowthStateDao = db.growthStateDao()
    private val checkInDao: DailyCheckInDao = db.dailyCheckInDao()
    private val achievementDao: AchievementRecordDao = db.achievementRecordDao()

    /**
     * Returns the XP gained, or 0 when the draft produced no written entry.
     */
    override suspend fun makeQuickNote(draft: ReflectionDraft, subjectId: String?): Int {
        // The instant is read once so the session timestamps, the XP award and the check-in day
        // all refer to the same moment.
        val now = Instant.ofEpochMilli(time.nowMillis())
        val nowMs = now.toEpochMilli()
        val zone = zoneProvider.get()
        // If any step throws, nothing is kept, including the session row.
        return db.withTransaction {
            val session = HomeworkSessionEntity(
                id = UUID.randomUUID().toString(),
                subjectId = subjectId,
                studentId = studentDao.getFirst()?.id,
                createdAt = nowMs,
                updatedAt = nowMs,
                deletedAt = null,
                date = nowMs,
                completedAt = nowMs,
                status = SessionStatus.COMPLETED.raw,
                sourceRaw = SessionSource.QUICK_NOTE.raw,
                focusSeconds = 0,
            )
            // The session is stored before the entries because each entry is written with this
            // session's id.
            sessionDao.upsert(session)
            val writtenIds = attachEntries(listOf(draft), session.id, now, nowMs, zone)
            // Nothing was written, so the session is marked deleted and no activity or XP is recorded.
            if (writtenIds.isEmpty()) {
                sessionDao.upsert(session.copy(updatedAt = nowMs, deletedAt = nowMs))
                return@withTransaction 0
            }
            // The growth row's id also becomes the growthStateId of any new check-in and badge
            // records.
            val existing = growthDao.getOrCreate(now)
            val earnedIds = achievementDao.getAllLive().map { it.badgeID }.toSet()
            val existingDays = checkInDao.getAllLive()
                .map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }
                .toSet()
            // The engine is given the badge ids and check-in days already stored, so it can report
            // which badges and which day are new; only those are persisted below.
            val markedState = GrowthEngine.markActiveToday(
                existing.toGrowthSnapshot(),
                earnedIds,
                existingDays,
                now,
                zone,
            )
            // XP is awarded on the snapshot already marked active, so both changes end up in the
            // one row that is upserted.
            val activeResult = GrowthEngine.awardXP(markedState.snapshot, base = GrowthEngine.XPReward.quickNote, now = now, zone = zone)
            growthDao.upsert(
                existing.applyGrowthSnapshot(activeResult.snapshot).copy(updatedAt = nowMs),
            )
            // A check-in row is written only when the engine reports a new day.
            markedState.newCheckInDay?.let { persistCheckIn(it, existing.id, nowMs, zone) }
            markedState.newlyEarnedBadges.forEach { persistBadge(it, existing.id, nowMs) }
            activeResult.gained
        }
    }

    /**
     * Unlike makeQuickNote, the session is kept even when none of the drafts is written.
     */
    override suspend fun makeBackfill(
        subjectId: String?,
        minutes: Int,
        drafts: List<ReflectionDraft>,
    ): CompletionResult {
        val now = Instant.ofEpochMilli(time.nowMillis())
        val nowMs = now.toEpochMilli()
        val zone = zoneProvider.get()
        return db.withTransaction {
            val session = HomeworkSessionEntity(
                id = UUID.randomUUID().toString(),
                subjectId = subjectId,
                studentId = studentDao.getFirst()?.id,
                createdAt = nowMs,
                updatedAt = nowMs,
                deletedAt = null,
                date = nowMs,
                completedAt = nowMs,
                status = SessionStatus.COMPLETED.raw,
                sourceRaw = SessionSource.BACKFILL.raw,
                focusSeconds = max(0, minutes) * 60,
            )
            sessionDao.upsert(session)
            // The returned ids are not used here; the entries are picked up again by the reloads
            // below.
            attachEntries(drafts, session.id, now, nowMs, zone)
            val existing = growthDao.getOrCreate(now)
            val existingDays = checkInDao.getAllLive()
                .map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }
                .toSet()
            val earnedIds = achievementDao.getAllLive().map { it.badgeID }.toSet()
            // All live entries and sessions are reloaded after the writes, so the new session and
            // its entries are part of what the engine sees.
            val allEntries = entryDao.getAllLive()
            val allSessions = sessionDao.getAllLive()
            val importGroupNameBySession = allSessions
                .associate { it.id to it.importGroupName }
            // Each entry snapshot carries the import group name of its parent session, looked up
            // by sessionId; orEmpty covers sessions that are missing from the map or have no name.
            val engineEntries = allEntries.associate {
                it.id to it.toEntrySnapshot(importGroupNameBySession[it.sessionId].orEmpty())
            }
            // Each distinct subject is fetched once rather than once per session; sessions without
            // a subjectId get a null subject.
            val subjects = allSessions.mapNotNull { it.subjectId }.distinct().associateWith { subjectDao.getById(it) }
            val engineSessions = allSessions.map { session ->
                val entriesForSession = allEntries.filter { it.sessionId == session.id }
                // getValue always finds the entry here because engineEntries was built from the
                // same allEntries list.
                session.toSessionSnapshot(entriesForSession.map { engineEntries.getValue(it.id) }, subjects[session.subjectId])
            }
            val result = GrowthEngine.recordCompletion(
                s = existing.toGrowthSnapshot(),
                allSessions = engineSessions,
                existingEarnedBadgeIds = earnedIds,
                existingCheckInDays = existingDays,
                now = now,
                zone = zone,
                target = settingsDao.getFirst()?.dailyReviewTarget ?: 30,
                premium = entitlementGate.isPremium(),
            )
            // The stored row is updated with the engine's snapshot and stamped with this call's
            // time.
            growthDao.upsert(existing.applyGrowthSnapshot(result.snapshot).copy(updatedAt = nowMs))
            result.newCheckInDay?.let { persistCheckIn(it, existing.id, nowMs, zone) }
            result.outcome.newlyUnlockedBadges.forEach { persistBadge(it, existing.id, nowMs) }
            result
        }
    }

    /**
     * Without a settings row the style falls back to "tree".
     */
    override suspend fun loadAvatarStyle(): String =
        settingsDao.getFirst()?.avatarStyle ?: "tree"

    /** Writes one reflection entry per draft and returns the ids of the entries actually written. */
    private suspend fun attachEntries(
        drafts: List<ReflectionDraft>,
        sessionId: String,
        now: Instant,
        nowMs: Long,
        zone: ZoneId,
    ): List<String> =
        drafts.mapNotNull { draft ->
            writeReflectionEntry(entryDao, photoDao, draft, sessionId, now, nowMs, zone, true)
        }

    private suspend fun persistCheckIn(day: LocalDate, growthId: String, nowMs: Long, zone: ZoneId) {
        // The day is stored as the millis of its start in the given zone, the same zone the
        // loaders use to turn stored days back into LocalDate values.
        val dayMs = day.atStartOfDay(zone).toInstant().toEpochMilli()
        // A fresh random id is used each time, so repeated calls for the same day add rows instead
        // of replacing one.
        checkInDao.upsert(
            DailyCheckInEntity(
                id = UUID.randomUUID().toString(),
                updatedAt = nowMs,
                deletedAt = null,
                day = dayMs,
                growthStateId = growthId,
            ),
        )
    }

    /**
     * Both earnedAt and updatedAt take the transaction's timestamp, so a badge's earned time
     * matches the session that unlocked it.
     */
    private suspend fun persistBadge(badge: Badge, growthId: String, nowMs: Long) {
        achievementDao.upsert(
            AchievementRecordEntity(
                id = UUID.randomUUID().toString(),
                updatedAt = nowMs,
                deletedAt = null,
                badgeID = badge.id,
                earnedAt = nowMs,
                growthStateId = growthId,
            ),
        )
    }
}
