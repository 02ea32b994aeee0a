/*
 * Moves pooled new cards into review under a daily quota. It first checks the quota and whether
 * any pooled card exists, then computes today's local-day window. Inside one transaction it counts
 * cards already introduced in that window, leaves the choice of which cards to release to
 * NewCardGate.toRelease, and writes each chosen card back with a fresh FSRS review state. The
 * caller gets back the number of cards written.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.NewCardGate
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * `NewCardReleaseGate` 的数据层实现(新卡放行协调器)。
 *
 * [release]:读每日配额 → 算今日已开始数 → 通过 [NewCardGate.toRelease] 挑出本次
 * 放行键 → 对每键套 [FsrsScheduler.startReview] 升级为 Review 并写库。
 */
@Singleton
class RoomNewCardReleaseGate @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
) : NewCardReleaseGate {

    private val entryDao = db.reflectionEntryDao()
    private val settingsDao = db.appSettingsDao()

    override suspend fun release(): Int {
        // With no settings row the quota falls back to 10, and a zero or negative limit turns
        // release off.
        val quota = settingsDao.getFirst()?.dailyNewCardLimit ?: 10
        if (quota <= 0) return 0
        // 短路:当下无池中新卡 ⇒ 无需放行(避免无谓事务)
        if (entryDao.countPooledNew() == 0) return 0

        // 今日 0 点窗(本地时区)
        val now = Instant.ofEpochMilli(time.nowMillis())
        val zone = zoneProvider.get()
        val today = now.atZone(zone).toLocalDate()
        // Both bounds come from atStartOfDay in the provided zone, so a day with a clock shift
        // still spans exactly local midnight to the next local midnight.
        val dayStartMs = today.atStartOfDay(zone).toInstant().toEpochMilli()
        val dayEndMs = today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()

        return db.withTransaction {
            // 放行前统计今日已放行数
            val alreadyReleased = entryDao.countIntroducedInRange(
                start = dayStartMs,
                end = dayEndMs,
            )
            // For example, a quota of 10 with 7 cards already introduced today leaves 3, and a
            // quota of 10 with 12 introduced returns 0 without loading candidates.
            val remaining = quota - alreadyReleased
            if (remaining <= 0) return@withTransaction 0
            val ownerCandidates = entryDao.getPooledNewCandidates()
            val byId = ownerCandidates.associateBy { it.id }
            val entitled = entitlementGate.isPremium()
            val importRefs = db.homeworkSessionDao().importStagingRefs(entitled)
            val snapshots = byId.values.map { it.toEntrySnapshot(importGroupName = importRefs[it.sessionId].orEmpty()) }
            val released = NewCardGate.toRelease(
                poolCandidates = snapshots,
                introducedToday = alreadyReleased,
                limit = quota,
                premium = entitled,
            )
            var count = 0
            for (id in released) {
                // Ids that toRelease returns but that are not among the loaded candidates are
                // skipped and not counted, so the result is the number of rows actually upserted.
                val entity = byId[id] ?: continue
                // Every released card is started from the same now and zone, so all cards in one
                // call share an initial review state and updatedAt.
                val fsrs = FsrsScheduler.startReview(now, zone)
                val updated = entity
                    .applyFsrs(fsrs)
                    .copy(updatedAt = now.toEpochMilli())
                entryDao.upsert(updated)
                count++
            }
            count
        }
    }
}
