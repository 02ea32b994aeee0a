/*
 * Defines how parsed cards enter the question bank and how import groups are managed, with each
 * group keyed by a sessionId. Writes go through importCards. Existing groups are renamed, cleared
 * or merged by sessionId, and observeGroups reports the resulting group rows.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.ParsedCard

import kotlinx.coroutines.flow.Flow

/** 导入域入口：分组查询 / 写入 / 分组管理（重命名、清空、合并）。 */
interface ImportRepository {
    /**
     * Groups come as a Flow, so observers receive a new list on each emission instead of querying
     * once.
     */
    fun observeGroups(): Flow<List<ImportGroupRow>>

    /**
     * 把卡片写入题库。[groupName] 是本次导入的显示名，由调用方定。
     */
    suspend fun importCards(
        cards: List<ParsedCard>,
        subjectId: String,
        inReview: Boolean,
        groupName: String,
        reversible: Boolean = false,
        targetSessionId: String? = null,
    ): ImportResult

    /** 分组重命名。 */
    suspend fun renameGroup(
        sessionId: String,
        newName: String,
    )

    /** 清空分组。 */
    suspend fun clearGroup(sessionId: String)

    /** 合并分组：把 [sessionIds] 合并为一组，赋 [newName]。 */
    suspend fun mergeGroups(
        sessionIds: List<String>,
        newName: String,
    )
}
