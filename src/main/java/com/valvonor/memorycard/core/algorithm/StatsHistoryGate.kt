package com.valvonor.memorycard.core.algorithm

import java.time.Duration
import java.time.Instant

/**
 * 统计页的历史深度门控：Free 档只看最近 [FREE_HISTORY_DAYS] 天的记录，Premium 全放行。
 */
object StatsHistoryGate {
    const val FREE_HISTORY_DAYS = 30L

    private fun cutoff(now: Instant): Instant = now.minus(Duration.ofDays(FREE_HISTORY_DAYS))

    /** 可见记录：Premium 原样返回；Free 剔除早于 now − 30 天的记录。 */
    fun <T> visible(items: List<T>, date: (T) -> Instant, premium: Boolean, now: Instant): List<T> {
        if (premium) return items
        val from = cutoff(now)
        return items.filter { !date(it).isBefore(from) }
    }

    /** Free 档下是否有被门控隐藏的更早记录。 */
    fun <T> hasOlder(items: List<T>, date: (T) -> Instant, premium: Boolean, now: Instant): Boolean =
        !premium && items.any { date(it).isBefore(cutoff(now)) }
}
