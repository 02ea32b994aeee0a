/*
 * Turns Room rows into the algorithm layer's snapshot types and merges DAO flows into the home
 * screen's state, and it also performs the home screen's writes. observeHomeData first combines
 * five DAO flows into a HomeRaw and then combines that with the exam flow. Every emission rebuilds
 * all derived values using the current time, zone and premium state. Each write runs inside one
 * db.withTransaction. resolveQuestion saves the answered entry first, then reloads every live
 * entry and session so that GrowthEngine sees that entry, and then stores the growth state, any
 * new check-in and any badges the engine returns.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.ExamSnapshot
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.GrowthOutcome
import com.valvonor.memorycard.core.algorithm.GrowthStreak
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.LeechEligibility
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.algorithm.QuizPromptEligibility
import com.valvonor.memorycard.core.algorithm.SessionSnapshot
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.algorithm.isImportStaging
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * [HomeRepository] 的 Room 实现：首页聚合（Room → 算法 core 快照的映射 + 流合并），
 * 以及待答题解决 / 软删等写操作（各自在单个 `withTransaction` 内完成）。
 */
class RoomHomeRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
    private val quizPromptService: QuizPromptService,
) : HomeRepository {

    /**
     * The DAOs are taken once from the same database that withTransaction wraps, so their calls
     * inside those blocks join the transaction.
     */
    private val entryDao = db.reflectionEntryDao()
    private val sessionDao = db.homeworkSessionDao()
    private val subjectDao = db.subjectDao()
    private val growthDao = db.growthStateDao()
    private val settingsDao = db.appSettingsDao()
    private val checkInDao = db.dailyCheckInDao()
    private val photoDao = db.reflectionPhotoDao()
    private val achievementDao = db.achievementRecordDao()
    private val examDao = db.examDao()

    /**
     * Every timestamp comes from TimeProvider, so an Instant built here turns back into exactly
     * the same epoch millis.
     */
    private fun now(): Instant = Instant.ofEpochMilli(time.nowMillis())

    /**
     * The zone is read on every call rather than cached, so a changed zone takes effect at the
     * next emission or write.
     */
    private fun zone(): ZoneId = zoneProvider.get()

    override fun observeHomeData(): Flow<HomeCore> {
        // The kotlinx combine overloads with typed lambdas take at most five flows, so the five
        // tables are grouped into HomeRaw first and the exams are added in a second combine.
        val rawFlow = combine(
            entryDao.observeAll(),
            sessionDao.observeAll(),
            subjectDao.observeAll(),
            growthDao.observeFirst(),
            checkInDao.observeAll(),
        ) { entryRows, sessionRows, subjectRows, growth, checkIns ->
            HomeRaw(entryRows, sessionRows, subjectRows, growth, checkIns)
        }
        // A change in any of the six tables reruns the whole mapping. Counts that depend on time
        // or premium state only refresh when one of these tables emits.
        return combine(rawFlow, examDao.observeAll()) { raw, exams ->
            val now = now()
            val zone = zone()
            val premium = entitlementGate.isPremium()
            val importGroupBySession = raw.sessionRows.associate { it.id to it.importGroupName }
            // An entry whose sessionId matches no session row gets an empty import group name.
            val allEntries = raw.entryRows.map { it.toEntrySnapshot(importGroupBySession[it.sessionId] ?: "") }
            // 免费用户只把允许的导入卡算进记忆曲线
            val entries = ImportedCardGate.onCurve(allEntries, premium)
            // 按会话 id 分组的全部条目快照（保持条目原序）
            val entriesBySession = raw.entryRows.indices.groupBy(
                { raw.entryRows[it].sessionId },
                { allEntries[it] },
            )
            // Sessions receive the ungated allEntries, so per-day card counts include imported
            // cards that a free user cannot put on the curve. entriesBySession pairs each row with
            // allEntries by index, which depends on map keeping order and size.
            val sessions = raw.sessionRows.map { it.toSessionSnapshot(entriesBySession[it.id] ?: emptyList()) }
            val todo = buildTodo(raw.entryRows, entries, allEntries, now, zone)
            val todaySessions = buildTodaySessions(raw.sessionRows, raw.subjectRows, now, zone)
            val hero = buildHeroInput(entries, sessions, raw.growth, raw.checkIns, now, zone)
            val cardsByDay = StudyTimeStats.cardCountByDay(sessions, zone)
            val examSnapshots = exams.map {
                ExamSnapshot(
                    it.id,
                    it.name,
                    Instant.ofEpochMilli(it.date),
                    it.prepStartDate?.let(Instant::ofEpochMilli),
                    Instant.ofEpochMilli(it.createdAt),
                )
            }
            HomeCore(todo, todaySessions, hero, examSnapshots, cardsByDay)
        }
    }

    /**
     * Open questions come from the raw rows and do not go through the import gate. Due and leech
     * counts use the gated entries, and the quiz-prompt count uses every entry. For example, an
     * imported card excluded for a free user is not counted as due, but it can still be counted as
     * needing a prompt.
     */
    private fun buildTodo(
        entryRows: List<ReflectionEntryEntity>,
        entries: List<EntrySnapshot>,
        allEntries: List<EntrySnapshot>,
        now: Instant,
        zone: ZoneId,
    ): HomeTodo {
        // 未解决的待答题，最新的在前
        val questions = entryRows
            .filter { EntryKind.fromRaw(it.kind) == EntryKind.QUESTION && it.resolvedAt == null }
            .sortedByDescending { it.createdAt }
            .map { QuestionSummary(it.id, it.text, Instant.ofEpochMilli(it.createdAt)) }
        val dueCount = entries.count { MemoryBank.isDue(it, now, zone) }
        val leechCount = LeechEligibility.leeches(entries).size
        val quizPromptCount = QuizPromptEligibility.needsPrompt(allEntries).size
        return HomeTodo(questions, dueCount, leechCount, quizPromptCount)
    }

    /**
     * Keeps only sessions whose source counts as real study, that are not import staging, and
     * whose date falls on today's local date in the given zone. The result is ordered by
     * createdAt.
     */
    private fun buildTodaySessions(
        sessionRows: List<HomeworkSessionEntity>,
        subjectRows: List<SubjectEntity>,
        now: Instant,
        zone: ZoneId,
    ): List<TodaySessionRow> {
        val today = now.atZone(zone).toLocalDate()
        val subjectsById = subjectRows.associateBy { it.id }
        return sessionRows
            .filter {
                // A raw source that fromRaw cannot map is treated as LIVE, so LIVE's
                // countsAsRealStudy decides whether the session is kept.
                val source = SessionSource.fromRaw(it.sourceRaw) ?: SessionSource.LIVE
                source.countsAsRealStudy &&
                    !isImportStaging(it.importGroupName) &&
                    Instant.ofEpochMilli(it.date).atZone(zone).toLocalDate() == today
            }
            .sortedBy { it.createdAt }
            .map { session ->
                val subject = session.subjectId?.let { subjectsById[it] }
                // A missing subject shows the fallback emoji and name. A blank emoji or colour key
                // is also replaced, the emoji by the fallback and the colour key by null. An
                // unknown status becomes IN_PROGRESS. Minutes use integer division, so 150 focus
                // seconds shows as 2.
                TodaySessionRow(
                    session.id,
                    session.subjectId,
                    subject?.iconEmoji?.takeIf { it.isNotBlank() } ?: "📚",
                    subject?.name ?: "未知学科",
                    SessionStatus.fromRaw(session.status) ?: SessionStatus.IN_PROGRESS,
                    session.focusSeconds / 60,
                    subject?.colorKey?.takeIf { it.isNotBlank() },
                )
            }
    }

    /**
     * With no growth row, both streaks are 0. The mastered, reviewing and new counts all come from
     * one breakdown call on the gated entries.
     */
    private fun buildHeroInput(
        entries: List<EntrySnapshot>,
        sessions: List<SessionSnapshot>,
        growth: GrowthStateEntity?,
        checkIns: List<DailyCheckInEntity>,
        now: Instant,
        zone: ZoneId,
    ): HeroInput {
        val breakdown = MemoryBank.breakdown(entries)
        val week = StudyTimeStats.focusWeek(sessions, now, zone)
        return HeroInput(
            growth?.currentStreak ?: 0,
            growth?.longestStreak ?: 0,
            GrowthStreak.weeklyDots(checkInDaysOf(checkIns, zone), now, zone),
            week.todayIndex,
            StudyTimeStats.monthFocusMinutes(sessions, now, zone),
            week.bars,
            MemoryBank.activeCount(entries),
            breakdown.mastered,
            breakdown.reviewing,
            breakdown.new,
            MemoryBank.recentlyAddedCount(entries, now, zone),
        )
    }

    /**
     * Emits null until a growth row exists. Check-in days are converted with the zone read at each
     * emission.
     */
    override fun observeGrowth(): Flow<GrowthSummary?> =
        combine(growthDao.observeFirst(), checkInDao.observeAll()) { growth, checkIns ->
            val g = growth ?: return@combine null
            val zone = zone()
            GrowthSummary(
                g.currentStreak,
                g.totalXP,
                g.todayXP,
                g.todayXPDate?.let(Instant::ofEpochMilli),
                g.lastActiveDate?.let(Instant::ofEpochMilli),
                g.lastCheckInCelebrationDate?.let(Instant::ofEpochMilli),
                checkInDaysOf(checkIns, zone),
            )
        }

    /**
     * Emits null while no settings row exists; otherwise it copies five fields.
     */
    override fun observeSettings(): Flow<AppSettingsSummary?> =
        settingsDao.observeFirst().map { s ->
            s?.let {
                AppSettingsSummary(it.avatarStyle, it.dailyReviewTarget, it.homeHeroMode,
                    it.examPrepMode, it.checkInSoundEnabled)
            }
        }

    /**
     * Turns each stored epoch-millis day into a local date in the zone. Duplicates stay in the
     * list, unlike the set built in resolveQuestion.
     */
    private fun checkInDaysOf(checkIns: List<DailyCheckInEntity>, zone: ZoneId): List<LocalDate> =
        checkIns.map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }

    /**
     * Returns null for an entry that is missing or soft-deleted. Photos come back ordered by
     * sortIndex, and rows without image data are dropped.
     */
    override suspend fun loadQuestion(entryId: String): ResolveQuestionPayload? {
        val entry = entryDao.getById(entryId) ?: return null
        if (entry.deletedAt != null) return null
        val photoBytes = photoDao.getByEntryIds(listOf(entryId))
            .sortedBy { it.sortIndex }
            .mapNotNull { it.imageData }
        return ResolveQuestionPayload(entry.text, photoBytes)
    }

    override suspend fun resolveQuestion(
        entryId: String,
        answer: String,
        addToReview: Boolean,
        photos: List<ByteArray>,
    ): GrowthOutcome? {
        // The answer is trimmed, and a single now is captured, so the entry, photos, growth,
        // check-in and badge rows all share one nowMs.
        val trimmed = answer.trim()
        val now = now()
        val zone = zone()
        val nowMs = now.toEpochMilli()

        // 写条目、照片、成长状态、打卡与成就全部在同一个事务内完成
        return db.withTransaction {
            // The entry is re-read inside the transaction. If it is missing or already deleted,
            // nothing is written and null is returned.
            val entry = entryDao.getById(entryId) ?: return@withTransaction null
            if (entry.deletedAt != null) return@withTransaction null

            // 待答题转为收获，记录答案与解决时刻
            var answered = entry.copy(
                updatedAt = nowMs,
                kind = EntryKind.GAIN.raw,
                answer = trimmed,
                resolvedAt = nowMs,
            )

            // An entry that already has a nextReviewDate keeps its schedule and only gets inReview
            // set. When addToReview is false, inReview is left as it was.
            if (addToReview) {
                answered = answered.copy(inReview = true)
                // 尚未排期的卡片从 FSRS 初始状态开始复习
                if (answered.nextReviewDate == null) {
                    answered = answered.applyFsrs(FsrsScheduler.startReview(now, zone))
                }
            }

            // The entry is saved before the live rows are reloaded, so the snapshots passed to
            // GrowthEngine already show the question as resolved.
            entryDao.upsert(answered)
            // 新照片排在已有照片之后
            val existingPhotoCount = photoDao.getByEntryIds(listOf(entryId)).size
            // New sortIndex values continue after the current photo count. With 2 existing photos
            // and 2 new ones, the new photos get 2 and 3.
            photos.forEachIndexed { index, bytes ->
                photoDao.upsert(
                    ReflectionPhotoEntity(
                        UUID.randomUUID().toString(),
                        nowMs,
                        null,
                        bytes,
                        entryId,
                        existingPhotoCount + index,
                        nowMs,
                        false,
                    ),
                )
            }

            val growth = growthDao.getOrCreate(now)
            // A set is used here, so several check-in rows on the same local day count once.
            val checkInDays = checkInDao.getAllLive()
                .map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }.toSet()
            val unlockedBadgeIds = achievementDao.getAllLive().map { it.badgeID }.toSet()

            val entryRows = entryDao.getAllLive()
            val sessionRows = sessionDao.getAllLive()
            val importGroupBySession = sessionRows.associate { it.id to it.importGroupName }
            // snapById has a key for every entryRows item, so getValue below cannot miss for rows
            // grouped from the same list.
            val snapById = entryRows.associate {
                it.id to it.toEntrySnapshot(importGroupBySession[it.sessionId] ?: "")
            }
            val entriesBySession = entryRows.groupBy { it.sessionId }
            // Each distinct subject is loaded once. A session without a subjectId looks up a null
            // key and gets null.
            val subjects = sessionRows.mapNotNull { it.subjectId }.distinct().associateWith { subjectDao.getById(it) }
            val sessions = sessionRows.map { session ->
                session.toSessionSnapshot(
                    (entriesBySession[session.id] ?: emptyList()).map { snapById.getValue(it.id) },
                    subjects[session.subjectId],
                )
            }

            // The engine returns the new growth snapshot, an optional day to record as a check-in,
            // and the outcome that is returned to the caller.
            val result = GrowthEngine.recordQuestionResolved(
                growth.toGrowthSnapshot(),
                sessions,
                unlockedBadgeIds,
                checkInDays,
                now,
                zone,
            )
            growthDao.upsert(growth.applyGrowthSnapshot(result.snapshot).copy(updatedAt = nowMs))
            // The check-in day is stored as the epoch millis of its start in the zone.
            // checkInDaysOf maps that back to the same local date while the zone is unchanged.
            result.newCheckInDay?.let {
                checkInDao.upsert(
                    DailyCheckInEntity(
                        UUID.randomUUID().toString(),
                        nowMs,
                        null,
                        it.atStartOfDay(zone).toInstant().toEpochMilli(),
                        growth.id,
                    ),
                )
            }
            // One achievement record is written per newly unlocked badge, each linked to the
            // growth row's id.
            result.outcome.newlyUnlockedBadges.forEach { badge ->
                achievementDao.upsert(
                    AchievementRecordEntity(
                        UUID.randomUUID().toString(),
                        nowMs,
                        null,
                        badge.id,
                        nowMs,
                        growth.id,
                    ),
                )
            }
            result.outcome
        }
    }

    /**
     * Does nothing for a missing or already deleted entry. Otherwise the entry and its photos
     * receive the same deletion timestamp in one transaction.
     */
    override suspend fun softDeleteEntry(entryId: String) {
        val nowMs = now().toEpochMilli()

        // 条目与其照片在同一事务内软删
        db.withTransaction {
            val entry = entryDao.getById(entryId) ?: return@withTransaction
            if (entry.deletedAt != null) return@withTransaction
            val soft = entry.copy(
                updatedAt = nowMs,
                deletedAt = nowMs,
            )
            entryDao.upsert(soft)
            photoDao.softDeleteByEntryId(entryId, nowMs, nowMs)
        }
    }

    override suspend fun loadSessionDetail(id: String): SessionDetail? = db.loadSessionDetail(id)

    /**
     * Snapshots here are built without an import group argument. The ids that need a prompt are
     * gathered into a set, and the DAO's order of reviewable entries is kept.
     */
    override suspend fun loadQuizPromptDeck(): List<QuizPromptCard> {
        val reviewable = entryDao.getReviewable()
        val needing = QuizPromptEligibility.needsPrompt(
            reviewable.map { it.toEntrySnapshot() },
        ).mapTo(mutableSetOf()) { it.id }
        return reviewable.filter { it.id in needing }
            .map { QuizPromptCard(it.id, it.text, it.isMarkdown) }
    }

    /**
     * Hands off to QuizPromptService and returns its Int result unchanged.
     */
    override suspend fun saveQuizPrompt(entryId: String, prompt: String, photos: List<ByteArray>): Int =
        quizPromptService.addPrompt(entryId, prompt, photos)

    /**
     * getOrCreate runs inside the transaction, so a growth row is created if none exists.
     * updatedAt and lastCheckInCelebrationDate get the same instant.
     */
    override suspend fun markCelebratedNow() {
        val now = now()
        db.withTransaction {
            val growth = growthDao.getOrCreate(now)
            growthDao.upsert(
                growth.copy(
                    updatedAt = now.toEpochMilli(),
                    lastCheckInCelebrationDate = now.toEpochMilli(),
                ),
            )
        }
    }

    /** 首页五条 DAO 流合并后的原始行。 */
    private data class HomeRaw(
        val entryRows: List<ReflectionEntryEntity>,
        val sessionRows: List<HomeworkSessionEntity>,
        val subjectRows: List<SubjectEntity>,
        val growth: GrowthStateEntity?,
        val checkIns: List<DailyCheckInEntity>,
    )
}
