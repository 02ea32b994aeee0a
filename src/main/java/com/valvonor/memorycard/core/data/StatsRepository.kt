/*
 * Statistics data access: a live snapshot stream, per-session loading for detail and editing,
 * saving edits, and soft deletion of a session.
 */
package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

interface StatsRepository {
    /** 监听统计所需的快照（sessions/entries/subjects/streak）。 */
    fun observeStatsData(): Flow<StatsData>

    /** 单场专注详情快照；id 不存在返回 null。 */
    suspend fun loadSessionDetail(id: String): SessionDetail?

    /** 加载单场编辑快照；不存在返回 null。 */
    suspend fun loadSessionForEdit(id: String): SessionDetail?

    /**
     * 保存一场专注的编辑：专注秒数与条目。
     */
    suspend fun saveSessionEdit(edit: SessionEdit)

    /**
     * 软删一场专注。
     */
    suspend fun softDeleteSession(id: String)
}
