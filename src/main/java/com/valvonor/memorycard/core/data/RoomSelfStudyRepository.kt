/*
 * Builds self-study decks from Room data. It loads the live reflection entries, keeps only those
 * `MemoryBank.isManageable` accepts, and narrows them by scope. Picker rows and decks both pass
 * through `resolve`, so the count shown on a row equals the number of cards that row yields.
 * Explicit scopes skip `resolve` and get their ids from `handoff.take`. `markActiveToday` gives
 * the stored growth state, badges and check-in days to `GrowthEngine`, then writes the result back
 * inside one transaction.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.GrowthEngine
import com.valvonor.memorycard.core.algorithm.ImportGroup
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.algorithm.SelfStudyScope
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.model.ReviewCard
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.flow.first

/**
 * [SelfStudyRepository] 的 Room 实现。
 *
 * 自主复习即"用户主导取卡"：池子是当前可管理反思卡（[MemoryBank.isManageable] 过滤），
 * 按 [SelfStudyScope] 取真子集。
 *
 * - [loadPickerRows]：来源行四档（按最近记录 / 按导入组 / 按学科 / 全部）的题量，
 *   与 loadDeck **共用同一 [resolve] 内核**——行题量 = 落地抽屉题量。
 * - [loadDeck]：解析范围 → 组装 [ReviewCard]。
 *   显式多选（[SelfStudyScope.Explicit]）经 [SelfStudyHandoff] 按交接 token 按 id 取卡。
 * - [markActiveToday]：把"今日活跃"记入成长系统（复用 [GrowthEngine.markActiveToday]）。
 */
@Singleton
class RoomSelfStudyRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val prefs: SelfStudyPrefs,
    private val random: Random = Random.Default,
    private val handoff: SelfStudyHandoff = SelfStudyHandoff(),
) : SelfStudyRepository {

    /**
     * The DAO handles are fetched once, when the singleton is built, and every call reuses them.
     */
    private val entryDao = db.reflectionEntryDao()
    private val sessionDao = db.homeworkSessionDao()
    private val subjectDao = db.subjectDao()
    private val photoDao = db.reflectionPhotoDao()
    private val growthDao = db.growthStateDao()
    private val checkInDao = db.dailyCheckInDao()
    private val achievementDao = db.achievementRecordDao()

    /**
     * The time comes from `TimeProvider`, not the system clock. `markActiveToday` calls this once
     * and takes both its instant and its `updatedAt` millis from that single read.
     */
    private fun now(): Instant = Instant.ofEpochMilli(time.nowMillis())

    /** 当前可管理池。 */
    private suspend fun manageablePool(): List<ReflectionEntryEntity> =
        entryDao.getAllLive().filter { MemoryBank.isManageable(it.toEntrySnapshot()) }

    /**
     * 范围 → 池子真子集（[SelfStudyScope] 契约的解释点）。
     * 显式多选返空（由 [loadDeck] 经交接 token 取回）；关系以 sessionId 归属。
     */
    private fun resolve(
        scope: SelfStudyScope,
        pool: List<ReflectionEntryEntity>,
        sessionById: Map<String, HomeworkSessionEntity>,
    ): List<ReflectionEntryEntity> = when (scope) {
        is SelfStudyScope.All -> pool
        is SelfStudyScope.Subject ->
            pool.filter { sessionById[it.sessionId]?.subjectId == scope.subjectId }
        is SelfStudyScope.ImportGroup ->
            pool.filter { it.sessionId == scope.sessionId }
        is SelfStudyScope.Explicit -> emptyList()
    }

    override suspend fun loadPickerRows(): SelfStudyPickerRows {
        val pool = manageablePool()
        if (pool.isEmpty()) {
            // With an empty pool there is no last row and no group or subject rows, and `allRow`
            // is null rather than a zero-count row.
            return SelfStudyPickerRows(null, emptyList(), emptyList(), null)
        }
        val sessions = sessionDao.getAllLive()
        val sessionById = sessions.associateBy { it.id }
        // Archived subjects are dropped both as rows and from the name map. An import group whose
        // subject is archived still gets a row, but its `subjectName` is null.
        val subjects = subjectDao.getAllLive().filter { !it.isArchived }
        val subjectNameById = subjects.associate { it.id to it.name }
        val zone = zoneProvider.get()

        // 按导入组档：复用 ImportGroup.displayName 命名；题量为 0 的组不出行。
        val importGroups = sessions.filter { it.importGroupName.isNotEmpty() }
            .mapNotNull { session ->
                val scope = SelfStudyScope.ImportGroup(session.id)
                // Each group runs `resolve` over the whole pool, so the cost grows with groups
                // times pool size. A session owning 3 manageable entries gets a row with count 3.
                val count = resolve(scope, pool, sessionById).size
                if (count == 0) return@mapNotNull null
                val subjectName = session.subjectId?.let(subjectNameById::get)
                // `session.date` is treated as epoch millis and converted in the injected zone, so
                // the title's date follows that zone.
                val date = Instant.ofEpochMilli(session.date).atZone(zone).toLocalDate()
                SelfStudySourceRow(
                    scope = scope,
                    title = ImportGroup.displayName(session.importGroupName, subjectName, date),
                    count = count,
                    subjectName = subjectName,
                    subjectId = session.subjectId,
                )
            }

        // 按学科档（题量 > 0）。
        val bySubject = subjects.mapNotNull { subject ->
            val scope = SelfStudyScope.Subject(subject.id)
            val count = resolve(scope, pool, sessionById).size
            if (count == 0) return@mapNotNull null
            SelfStudySourceRow(
                scope = scope,
                title = "${subject.iconEmoji} ${subject.name}".trim(),
                count = count,
            )
        }

        // "全部"档（题量 = 池子）。
        val allRow = SelfStudySourceRow(SelfStudyScope.All, "", pool.size)

        // The saved scope is read once from the prefs flow. It only becomes a row if it matches a
        // row built above, so a subject that is now archived, or a group with count 0, gives null.
        // A parse result of null also gives null.
        val lastRow = prefs.observeLastScope().first()
            ?.let(SelfStudyScope::parse)
            ?.let { scope ->
                when (scope) {
                    is SelfStudyScope.All -> allRow
                    is SelfStudyScope.Subject -> bySubject.firstOrNull {
                        (it.scope as? SelfStudyScope.Subject)?.subjectId == scope.subjectId
                    }
                    is SelfStudyScope.ImportGroup -> importGroups.firstOrNull {
                        (it.scope as? SelfStudyScope.ImportGroup)?.sessionId == scope.sessionId
                    }
                    is SelfStudyScope.Explicit -> null // 显式多选不作"按最近"
                }
            }

        return SelfStudyPickerRows(lastRow, importGroups, bySubject, allRow)
    }

    override suspend fun loadDeck(scope: SelfStudyScope): List<ReviewCard>? {
        val matched = if (scope is SelfStudyScope.Explicit) {
            // Null marks an unknown token, which is distinct from an empty deck. Ids outside the
            // current manageable pool are dropped, and card order follows the pool, not the
            // handoff list.
            val ids = handoff.take(scope.token) ?: return null // token 无效时返回 null
            val pick = ids.toSet()
            manageablePool().filter { it.id in pick }
        } else {
            resolve(scope, manageablePool(), sessionDao.getAllLive().associateBy { it.id })
        }
        return buildReviewCards(matched)
    }

    private suspend fun buildReviewCards(matched: List<ReflectionEntryEntity>): List<ReviewCard> {
        // 分块逐批取照片，避开 SQLite 绑定变量上限。
        val entryIds = matched.map { it.id }
        // With 2000 entries this runs three queries of 900, 900 and 200 ids. Entries that have no
        // photos get an empty list through `orEmpty`.
        val photosByEntry = entryIds.chunked(900)
            .flatMap { photoDao.getByEntryIds(it) }
            .groupBy { it.entryId }
        return matched.map { entry ->
            entry.toReviewCard(photosByEntry[entry.id].orEmpty(), random.nextBoolean()) // 正反面随机
        }
    }

    override suspend fun markActiveToday() {
        val instant = now()
        val zone = zoneProvider.get()
        val at = instant.toEpochMilli()
        // The reads, the engine call and all writes share one transaction. The growth row, any
        // check-in and any badges are therefore committed together or not at all.
        db.withTransaction {
            val stored = growthDao.getOrCreate(instant)
            // Existing badge ids and check-in dates are passed as sets, so the engine can compare
            // them against today.
            val badgeIds = achievementDao.getAllLive().map { it.badgeID }.toSet()
            val checkInDays = checkInDao.getAllLive()
                .map { Instant.ofEpochMilli(it.day).atZone(zone).toLocalDate() }.toSet()
            val result = GrowthEngine.markActiveToday(
                stored.toGrowthSnapshot(), badgeIds, checkInDays, instant, zone,
            )
            // `updatedAt` is stamped after the snapshot is applied, so it always reflects this
            // call's timestamp.
            growthDao.upsert(stored.applyGrowthSnapshot(result.snapshot).copy(updatedAt = at))
            // The day is stored as start-of-day millis in the same zone used to read days back, so
            // the stored value converts back to the same `LocalDate`.
            result.newCheckInDay?.let { day ->
                checkInDao.upsert(
                    DailyCheckInEntity(
                        id = UUID.randomUUID().toString(),
                        updatedAt = at,
                        deletedAt = null,
                        day = day.atStartOfDay(zone).toInstant().toEpochMilli(),
                        growthStateId = stored.id,
                    ),
                )
            }
            // Each newly earned badge gets its own record with a fresh UUID. Every record's
            // `earnedAt` is this call's timestamp.
            result.newlyEarnedBadges.forEach { badge ->
                achievementDao.upsert(
                    AchievementRecordEntity(
                        id = UUID.randomUUID().toString(),
                        updatedAt = at,
                        deletedAt = null,
                        badgeID = badge.id,
                        earnedAt = at,
                        growthStateId = stored.id,
                    ),
                )
            }
        }
    }
}
