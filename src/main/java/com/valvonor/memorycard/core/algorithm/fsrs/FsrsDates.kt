/*
 * Date helpers for the scheduler: day gaps between reviews and due-date offsets.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

/** 计算两个日期之间的整天数（UTC 对齐） */
fun dateDiffInDays(last: Instant?, cur: Instant): Double {
    if (last == null) return 0.0
    // The count is of UTC calendar-date changes, not 24-hour spans, so 23:59 to 00:01 on the next
    // day counts as 1.
    val lastDay = last.atZone(ZoneOffset.UTC).toLocalDate()
    val curDay = cur.atZone(ZoneOffset.UTC).toLocalDate()
    val diffDays = ChronoUnit.DAYS.between(lastDay, curDay)
    return diffDays.toDouble()
}

/** 添加天数到 Instant */
fun addDays(now: Instant, days: Double): Instant {
    // Any fraction of a second is cut off by toLong.
    return now.plusSeconds((days * 24 * 60 * 60).toLong())
}
