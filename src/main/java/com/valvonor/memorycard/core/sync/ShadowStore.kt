/*
 * Keeps a shadow baseline of row versions per collection plus two sync state values, the pull
 * watermark and the shadow's account, all through the DAO. The local and shadow snapshots are both
 * maps from collection to row id to updatedAt, and both are passed through
 * ShadowSnapshot.requireAllCollections before they are returned. advance writes rows into the
 * baseline and forget removes them. resetForFullResync empties the baseline and sets the watermark
 * to 0.
 */
package com.valvonor.memorycard.core.sync

import android.util.Log
import com.valvonor.memorycard.core.algorithm.RowKey
import com.valvonor.memorycard.core.algorithm.SyncCollections
import com.valvonor.memorycard.core.data.dao.RowVersion
import com.valvonor.memorycard.core.data.dao.SyncDao
import com.valvonor.memorycard.core.data.entity.SyncShadowEntity
import com.valvonor.memorycard.core.data.entity.SyncStateEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 影子版本表与同步状态（拉取水位、影子所属账号）管理。
 *
 * 覆盖的 collection 由 [ShadowSnapshot] / [KNOWN_COLLECTIONS] 约束。
 */
@Singleton
class ShadowStore @Inject constructor(private val dao: SyncDao) {

    /** 本地各集合当前版本，交由 [ShadowSnapshot.requireAllCollections] 校验集合齐全。 */
    suspend fun localVersions(): Map<String, Map<String, Long>> =
        ShadowSnapshot.requireAllCollections(
            source = "local",
            snapshot = mapOf(
                "student" to dao.versionsStudent().toMap(),
                "app_settings" to dao.versionsAppSettings().toMap(),
                "subject" to dao.versionsSubject().toMap(),
                "exam" to dao.versionsExam().toMap(),
                "homework_session" to dao.versionsHomeworkSession().toMap(),
                "reflection_entry" to dao.versionsReflectionEntry().toMap(),
                "reflection_photo" to dao.versionsReflectionPhoto().toMap(),
                "growth_state" to dao.versionsGrowthState().toMap(),
                "achievement_record" to dao.versionsAchievementRecord().toMap(),
                "daily_check_in" to dao.versionsDailyCheckIn().toMap(),
                "review_log" to dao.versionsReviewLog().toMap(),
            ),
        )

    /** 影子基线。不认识的 collection 只记录日志，不进入差分；
     *  [SyncCollections.ALL] 中没有影子行的集合按空集合处理。 */
    suspend fun shadowVersions(): Map<String, Map<String, Long>> {
        // Rows are bucketed by collection so that each collection's rows can become one
        // id-to-version map below.
        val grouped = dao.allShadow().groupBy { it.collection }
        // This is a set difference, so it holds only the collection names that have shadow rows
        // but are not in KNOWN_COLLECTIONS.
        val unknown = grouped.keys - KNOWN_COLLECTIONS
        if (unknown.isNotEmpty()) {
            Log.w("ShadowStore", "跳过未知 collection：$unknown（旧版本写的 / 手改库 / 表改名，不进差分）")
        }
        // The map is keyed by SyncCollections.ALL, so grouped rows of any other collection are
        // dropped, and a listed collection with no rows maps to an empty map.
        return ShadowSnapshot.requireAllCollections(
            source = "shadow",
            snapshot = SyncCollections.ALL.associateWith { c ->
                grouped[c]?.associate { it.id to it.updatedAt } ?: emptyMap()
            },
        )
    }

    /**
     * 前推影子：把给定行写入影子表。collection 只允许已知集合，遇到未知集合抛出
     * [IllegalArgumentException]，整批不写入。
     */
    suspend fun advance(entries: List<ShadowEntry>) {
        // An empty batch returns before any DAO call is made.
        if (entries.isEmpty()) return
        // Every entry is checked before putShadow runs, so one unknown collection rejects the
        // whole batch.
        entries.forEach { e ->
            require(e.collection in KNOWN_COLLECTIONS) { "未知 collection：${e.collection}" }
        }
        dao.putShadow(entries.map { SyncShadowEntity(it.collection, it.id, it.updatedAt) })
    }

    /** 逐行删除给定键的影子。 */
    suspend fun forget(keys: List<RowKey>) {
        // Each key gets its own delete call, and an empty list does nothing.
        keys.forEach { dao.deleteShadow(it.collection, it.id) }
    }

    /** 清空全部影子并把拉取水位归零，下次同步从头完整回放。 */
    suspend fun resetForFullResync() {
        // The shadow rows are cleared first and the watermark is set to 0 after that.
        dao.clearShadow()
        setLastPulledRev(0L)
    }

    /** 拉取水位；未记录或无法解析时为 0。 */
    suspend fun lastPulledRev(): Long = dao.state("last_pulled_rev")?.toLongOrNull() ?: 0L

    /**
     * The value is stored as a decimal string, and lastPulledRev parses it back.
     */
    suspend fun setLastPulledRev(rev: Long) {
        dao.putState(SyncStateEntity("last_pulled_rev", rev.toString()))
    }

    /** 影子所属账号。null=未绑定。 */
    suspend fun shadowAccountId(): String? = dao.state("shadow_account_id")

    suspend fun setShadowAccountId(accountId: String) {
        dao.putState(SyncStateEntity("shadow_account_id", accountId))
    }

    /**
     * If two rows share an id, the later row's updatedAt wins.
     */
    private fun List<RowVersion>.toMap(): Map<String, Long> = associate { it.id to it.updatedAt }
}
