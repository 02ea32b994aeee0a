/*
 * Returns the first stored growth-state row, or creates one stamped with now in epoch
 * milliseconds.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.dao.GrowthStateDao
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity

import java.time.Instant
import java.util.UUID

/**
 * 返回已有的 [GrowthStateEntity]；不存在时以随机 UUID 新建一行、写入并返回。
 */
suspend fun GrowthStateDao.getOrCreate(now: Instant): GrowthStateEntity {
    val existing = getFirst()
    if (existing != null) return existing
    val fresh = GrowthStateEntity(
        UUID.randomUUID().toString(),   // String PK，随机一个
        now.toEpochMilli(),
        null,
    )
    // The new row is saved before it is returned, so a later getFirst finds a row instead of
    // creating another.
    upsert(fresh)
    return fresh
}
