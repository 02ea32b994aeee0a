/*
 * Computes how many whole days a recycle-bin entry has left before hard deletion, from
 * epoch-millisecond times.
 */
package com.valvonor.memorycard.core.algorithm

import kotlin.math.ceil

/**
 * 回收站保留期的纯逻辑：30 天保留期的剩余天数与上限钳制。
 */
object RecycleBinExpiry {
    const val retentionDays = 30

    private const val secondsPerDay = 86400.0

    val retentionMillis: Long = retentionDays.toLong() * 24 * 60 * 60 * 1000

    /** 距硬删除的剩余天数（向上取整，钳在 1..30）。 */
    fun daysRemaining(deletedAt: Long, now: Long): Int {
        val remainingMs = deletedAt + retentionMillis - now
        val days = ceil(remainingMs / 1000.0 / secondsPerDay).toInt()
        // Example: deleted 29.5 days ago leaves 0.5 days, and ceil gives 1. Overdue entries also
        // report 1, never 0 or a negative number.
        return days.coerceIn(1, retentionDays)
    }
}
