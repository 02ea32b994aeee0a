/*
 * Persists the homework focus-and-reflection flow to the local Room database. Most steps load the
 * live session rows, find one by id and upsert a copy with a fresh updatedAt. Whether a session
 * belongs to "today" is worked out from the injected clock and zone provider on every check. Only
 * completing a session runs inside one transaction: it writes reflection entries, closes the
 * session, then rebuilds snapshots of every session and entry so GrowthEngine can settle growth,
 * check-in days and badges. Settings reads fall back to fixed defaults when no settings row
 * exists.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.CompletionResult
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.HomeworkFlowLogic
import com.valvonor.memorycard.core.algorithm.SessionSnapshot
import com.valvonor.memorycard.core.algorithm.SparkCaptureStore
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
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.designsystem.SubjectName
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.model.PomodoroAlarmSound
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * 作业流 [HomeworkFlowRepository] 的 Room 实现 —— 把专注/回顾编排状态落到本地库。
 *
 * 每步独立 upsert。事务只套在完成回顾这步：回顾卡片 + 会话收尾 + 成长结算（[GrowthEngine]）
 * 一体落库。
 *
 * `zoneProvider` 是时区来源 —— 判断会话是否属于今天用它。
 */
class RoomHomeworkFlowRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
) : HomeworkFlowRepository {

    /**
     * Reads the clock again on every access, so two reads in one method can differ;
     * completeSession reads it once and reuses that value.
     */
    private val nowMillis: Long get() = time.nowMillis()
    /**
     * Recomputed on each access from the current clock and zone, so a day boundary or zone change
     * between calls moves it.
     */
    private val today: LocalDate
        get() = Instant.ofEpochMilli(nowMillis).atZone(zoneProvider.get()).toLocalDate()

    /**
     * DAO handles are fetched once at construction and shared by all methods.
     */
    private val sessionDao: HomeworkSessionDao = db.homeworkSessionDao()
    private val studentDao: StudentDao = db.studentDao()
    private val settingsDao: AppSettingsDao = db.appSettingsDao()
    private val subjectDao: SubjectDao = db.subjectDao()
    private val entryDao: ReflectionEntryDao = db.reflectionEntryDao()
    private val growthDao: GrowthStateDao = db.growthStateDao()
    private val checkInDao: DailyCheckInDao = db.dailyCheckInDao()
    private val achievementDao: AchievementRecordDao = db.achievementRecordDao()
    private val photoDao: ReflectionPhotoDao = db.reflectionPhotoDao()

    /** 给定时刻是否落在今天（本地时区）。 */
    private fun isToday(epochMillis: Long): Boolean =
        Instant.ofEpochMilli(epochMillis).atZone(zoneProvider.get()).toLocalDate() == today

    /**
     * Reuses the first in-progress LIVE session for this subject whose date falls today. Any other
     * case creates a new row. For example, an IN_PROGRESS session started yesterday is not reused;
     * a new one is created and the old row stays IN_PROGRESS. Matching is done in memory over all
     * live rows.
     */
    override suspend fun ensureSession(subjectId: String): FlowSession {
        val existing = sessionDao.getAllLive().firstOrNull {
            it.subjectId == subjectId &&
                it.status == SessionStatus.IN_PROGRESS.raw &&
                it.sourceRaw == SessionSource.LIVE.raw &&
                isToday(it.date)
        }
        if (existing != null) return existing.toFlowSession()
        // One timestamp fills createdAt, updatedAt and date, so the later "today" test uses the
        // creation instant.
        val now = nowMillis
        val entity = HomeworkSessionEntity(
            id = UUID.randomUUID().toString(),
            updatedAt = now,
            deletedAt = null,
            createdAt = now,
            subjectId = subjectId,
            date = now,
            status = SessionStatus.IN_PROGRESS.raw,
            sourceRaw = SessionSource.LIVE.raw,
            // 学生取本机首个学生。
            studentId = studentDao.getFirst()?.id,
        )
        sessionDao.upsert(entity)
        return entity.toFlowSession()
    }

    /**
     * An id missing from the live rows makes this a silent no-op, as in the other single-session
     * updates below.
     */
    override suspend fun saveGoal(sessionId: String, goalText: String) {
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        sessionDao.upsert(existing.copy(updatedAt = nowMillis, goalText = goalText))
    }

    override suspend fun addFocusSeconds(sessionId: String, delta: Int) {
        // Zero or negative deltas are ignored, so stored focus time only grows; e.g. 300 stored
        // plus delta 60 gives 360.
        if (delta <= 0) return
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        sessionDao.upsert(
            existing.copy(updatedAt = nowMillis, focusSeconds = existing.focusSeconds + delta),
        )
    }

    override suspend fun discardEmptySession(sessionId: String) {
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        // The decision is left to HomeworkFlowLogic, given focus seconds, the reflection flag and
        // whether the goal is blank. The row is removed through delete, not updated.
        val discard = HomeworkFlowLogic.shouldDiscardOnCancel(
            existing.focusSeconds, existing.reachedReflection, false, existing.goalText.isBlank(),
        )
        if (discard) sessionDao.delete(existing)
    }

    /**
     * Quick-note sessions are left out. The snapshots carry no reflection entries.
     */
    override suspend fun loadTodaySessions(subjectId: String): List<SessionSnapshot> =
        sessionDao.getAllLive()
            .filter { it.subjectId == subjectId && it.sourceRaw != SessionSource.QUICK_NOTE.raw && isToday(it.date) }
            .map { it.toSessionSnapshot(emptyList()) }

    /**
     * Falls back to 25 when no settings row exists.
     */
    override suspend fun loadPomodoroMinutes(): Int =
        settingsDao.getFirst()?.pomodoroMinutes ?: 25

    override suspend fun loadSubject(subjectId: String): SubjectInfo? =
        subjectDao.getById(subjectId)?.let { SubjectInfo(it.id, it.name, it.colorKey, it.iconEmoji) }

    override suspend fun loadActiveSubjects(): List<SubjectInfo> =
        subjectDao.getAllLive()
            .filter { !it.isArchived }
            .map { SubjectInfo(it.id, it.name, it.colorKey, it.iconEmoji) }

    override suspend fun loadAllSubjectNames(): List<String> =
        subjectDao.getAllLive().map { it.name }

    /**
     * Returns null when the name normalizes to empty or duplicates any existing name, archived
     * subjects included.
     */
    override suspend fun createSubject(name: String, colorKey: String): SubjectInfo? {
        val normalized = SubjectName.normalize(name)
        if (normalized.isEmpty()) return null
        val existing = subjectDao.getAllLive()
        // 重名（规范化后）不新建。
        if (SubjectName.isDuplicate(normalized, existing.map { it.name })) return null
        // 未提供色值 / 与非归档冲突时自动择一空闲色。
        val usedColors = existing.filter { !it.isArchived }.map { it.colorKey }.toSet()
        // A blank colour, or one already held by a non-archived subject, is replaced by the first
        // unused palette key. If every key is taken, the first palette key is used. E.g. used {a,
        // b} and requested b gives firstUnusedKey({a, b}).
        val key = when {
            colorKey.isBlank() || colorKey in usedColors -> SubjectPalette.firstUnusedKey(usedColors) ?: SubjectPalette.keys.first()
            else -> colorKey
        }
        // Order continues after the highest existing order, archived rows included; with no
        // subjects, -1 + 1 gives 0.
        val order = (existing.maxOfOrNull { it.order } ?: -1) + 1
        val now = nowMillis
        val entity = SubjectEntity(
            id = UUID.randomUUID().toString(),
            updatedAt = now,
            deletedAt = null,
            name = normalized,
            iconEmoji = "",
            colorKey = key,
            order = order,
        )
        subjectDao.upsert(entity)
        return SubjectInfo(entity.id, entity.name, entity.colorKey, entity.iconEmoji)
    }

    /**
     * Already-set flags return early, so repeated calls leave updatedAt unchanged.
     */
    override suspend fun markReachedReflection(sessionId: String) {
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        if (existing.reachedReflection) return
        sessionDao.upsert(existing.copy(updatedAt = nowMillis, reachedReflection = true))
    }

    override suspend fun completeSession(
        sessionId: String,
        goalCompleted: Boolean?,
        entries: List<ReflectionDraft>,
    ): CompletionResult {
        // A single clock read gives every row written during completion the same timestamp.
        val now = Instant.ofEpochMilli(nowMillis)
        val nowMs = now.toEpochMilli()
        val zone = zoneProvider.get()
        return db.withTransaction {
            // Entries are written before the snapshots are read, so allEntries below already
            // includes them.
            for (draft in entries) writeReflectionEntry(entryDao, photoDao, draft, sessionId, now, nowMs, zone, trimAndSkipEmpty = false)

            // If the session is not found, nothing is updated, but growth is still settled.
            sessionDao.getAllLive().firstOrNull { it.id == sessionId }?.let {
                sessionDao.upsert(
                    it.copy(
                        updatedAt = nowMs,
                        status = SessionStatus.COMPLETED.raw,
                        completedAt = nowMs,
                        goalCompleted = goalCompleted,
                        reachedReflection = true,
                    ),
                )
            }

            val growth = growthDao.getOrCreate(now)
            val snap = growth.toGrowthSnapshot()
            // Stored check-in instants become local dates in the same zone GrowthEngine receives,
            // so days compare by date.
            val checkInDays = checkInDao.getAllLive().map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }.toSet()
            val badgeIds = achievementDao.getAllLive().map { it.badgeID }.toSet()
            val allEntries = entryDao.getAllLive()
            val allSessions = sessionDao.getAllLive()
            // 条目快照带上所属会话的导入分组名（缺省空串）。
            val groupNames = allSessions.associate { it.id to it.importGroupName }
            // An entry whose session is absent from the live rows gets an empty group name.
            val entrySnaps = allEntries.associate { it.id to it.toEntrySnapshot(groupNames[it.sessionId] ?: "") }
            val entriesBySession = allEntries.groupBy { it.sessionId }
            // Each distinct subject is looked up once; a subject not found maps to null.
            val subjects = allSessions.mapNotNull { it.subjectId }.distinct().associateWith { subjectDao.getById(it) }
            // getValue cannot miss, because entriesBySession and entrySnaps are both built from
            // the same allEntries list.
            val sessionSnaps = allSessions.map { s ->
                s.toSessionSnapshot((entriesBySession[s.id] ?: emptyList()).map { entrySnaps.getValue(it.id) }, subjects[s.subjectId])
            }
            // Falls back to 30 when no settings row exists.
            val dailyReviewTarget = settingsDao.getFirst()?.dailyReviewTarget ?: 30
            val computed = GrowthEngine.recordCompletion(
                s = snap,
                allSessions = sessionSnaps,
                existingEarnedBadgeIds = badgeIds,
                existingCheckInDays = checkInDays,
                now = now,
                zone = zone,
                target = dailyReviewTarget,
                premium = entitlementGate.isPremium(),
            )

            // The growth row is rewritten from the computed snapshot and stamped with the shared
            // completion time.
            growthDao.upsert(growth.applyGrowthSnapshot(computed.snapshot).copy(updatedAt = nowMs))
            // A new check-in day is stored as the epoch milliseconds of that day's start in the
            // zone.
            computed.newCheckInDay?.let {
                checkInDao.upsert(
                    DailyCheckInEntity(
                        id = UUID.randomUUID().toString(), updatedAt = nowMs, deletedAt = null,
                        day = it.atStartOfDay(zone).toInstant().toEpochMilli(),
                        growthStateId = growth.id,
                    ),
                )
            }
            // One achievement row per newly unlocked badge, each earned at the completion time.
            for (badge in computed.outcome.newlyUnlockedBadges) {
                achievementDao.upsert(
                    AchievementRecordEntity(
                        id = UUID.randomUUID().toString(), updatedAt = nowMs, deletedAt = null,
                        badgeID = badge.id, earnedAt = nowMs, growthStateId = growth.id,
                    ),
                )
            }
            // The transaction returns the engine result; an exception inside rolls back every
            // write above.
            computed
        }
    }

    /**
     * Falls back to 5 when no settings row exists.
     */
    override suspend fun loadBreakMinutes(): Int =
        settingsDao.getFirst()?.breakMinutes ?: 5

    /**
     * Unlike the loads, saving does nothing when no settings row exists, so the value is dropped.
     */
    override suspend fun saveBreakMinutes(minutes: Int) {
        val existing = settingsDao.getFirst() ?: return
        settingsDao.upsert(existing.copy(updatedAt = nowMillis, breakMinutes = minutes))
    }

    /**
     * The stored id, possibly null, goes through PomodoroAlarmSound.fromId, and the id that lookup
     * resolves to is returned.
     */
    override suspend fun loadAlarmSoundId(): String =
        PomodoroAlarmSound.fromId(settingsDao.getFirst()?.pomodoroAlarmSoundID).id

    /**
     * Falls back to "tree" when no settings row exists.
     */
    override suspend fun loadAvatarStyle(): String =
        settingsDao.getFirst()?.avatarStyle ?: "tree"

    /**
     * Input is trimmed, and blank text is ignored.
     */
    override suspend fun appendSpark(sessionId: String, text: String) {
        val spark = text.trim()
        if (spark.isEmpty()) return
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        // SparkCaptureStore decides the new stored value; an unchanged result skips the write.
        val updated = SparkCaptureStore.appended(spark, existing.pendingSparks)
        if (updated == existing.pendingSparks) return // 未变化 → 不写库
        sessionDao.upsert(existing.copy(updatedAt = nowMillis, pendingSparks = updated))
    }

    /**
     * Each call adds exactly one, with no upper limit.
     */
    override suspend fun bumpPomodoroCount(sessionId: String) {
        val existing = sessionDao.getAllLive().firstOrNull { it.id == sessionId } ?: return
        sessionDao.upsert(existing.copy(updatedAt = nowMillis, pomodoroCount = existing.pomodoroCount + 1))
    }

    /**
     * pendingSparks is stored encoded and decoded here into the flow session's list.
     */
    private fun HomeworkSessionEntity.toFlowSession() = FlowSession(
        id = id,
        focusSeconds = focusSeconds,
        reachedReflection = reachedReflection,
        goalText = goalText,
        pomodoroCount = pomodoroCount,
        pendingSparks = SparkCaptureStore.decode(pendingSparks),
    )
}
