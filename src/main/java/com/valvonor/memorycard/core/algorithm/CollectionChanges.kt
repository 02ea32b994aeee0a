package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * 一组记录变更：新建的记录、更新的记录，以及被删除记录的标识。
 */
@Serializable
data class CollectionChanges(
    val created: List<SyncRecord> = emptyList(),
    val updated: List<SyncRecord> = emptyList(),
    val deleted: List<String> = emptyList(),
)
