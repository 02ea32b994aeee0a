/*
 * Computes study-time figures from a caller-supplied list of session snapshots: per-subject focus
 * totals for a chosen range, the current month's total, a Monday-first seven-day bar chart, and
 * per-day card counts for a calendar. Each function takes its time zone, and `now` where it needs
 * one, from the caller, and converts instants to local dates in that zone, so day, week and month
 * boundaries follow that zone. Nothing is kept between calls. `durationText` formats the minute
 * totals these functions produce.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * 学习时间统计——时段合计 + 按科目聚合 + 图表分档
 * + 本月合计 + 本周专注 7 柱 + 学习日历当日卡片数。
 * SessionSnapshot 由调用方注入,便于直接喂数据测试。
 */
object StudyTimeStats {

    /** 图表时段档:今天 / 7天 / 1个月 / 3个月。 */
    enum class Range(val label: String) {
        TODAY("今天"), WEEK("7天"), MONTH("1个月"), THREE_MONTHS("3个月");

        /** 含今天的起始日 00:00(时区由调用方注入)。 */
        fun startDay(now: Instant, zone: ZoneId): Instant {
            val today = now.atZone(zone).toLocalDate()
            val back = when (this) {
                TODAY -> 0L
                WEEK -> 6L
                MONTH -> 29L
                THREE_MONTHS -> 89L
            }
            // The range includes today, so WEEK goes back 6 days: if today is the 10th, the start
            // is the 4th at 00:00 in the given zone.
            return today.minus(back, ChronoUnit.DAYS).atStartOfDay(zone).toInstant()
        }
    }

    data class Slice(val subjectName: String, val colorKey: String, val minutes: Int, val fraction: Double)
    data class Result(val totalMinutes: Int, val slices: List<Slice>)

    /**
     * 某时段内各科目专注时长(分钟)。
     * 匿名会话(subjectName==null)不进任何科目条,也不计入合计。
     * 按 subjectName 聚合,colorKey 取最后一次出现的会话的值(缺省为空串)。
     */
    fun aggregate(sessions: List<SessionSnapshot>, range: Range, now: Instant, zone: ZoneId): Result {
        val start = range.startDay(now, zone)
        /**
         * Only a lower bound is applied, so sessions dated after `now` are still counted.
         */
        val inRange = sessions.filter { it.date >= start && it.focusSeconds > 0 }
        val bySubject = LinkedHashMap<String, Pair<Int, String>>() // subjectName 做键 → 分钟 + colorKey
        for (s in inRange) {
            val name = s.subjectName ?: continue
            val minutes = bySubject[name]?.first ?: 0
            // Each session overwrites the stored colour with its own key. The last matching
            // session in input order therefore decides the colour, and a null key resets it to an
            // empty string.
            bySubject[name] = minutes + s.focusMinutes to (s.subjectColorKey ?: "")
        }
        val total = bySubject.values.sumOf { it.first }
        /**
         * Each fraction is that subject's share of the total: 30 and 10 minutes give 0.75 and
         * 0.25. A zero total yields 0.0 instead of dividing by zero. The sort is stable, so
         * subjects with equal minutes keep their first-seen order.
         */
        val slices = bySubject.map { (name, mc) ->
            Slice(name, mc.second, mc.first, if (total > 0) mc.first.toDouble() / total else 0.0)
        }.sortedByDescending { it.minutes }
        return Result(total, slices)
    }

    /** 本月合计:本月内非快速笔记会话的专注分钟。 */
    fun monthFocusMinutes(sessions: List<SessionSnapshot>, now: Instant, zone: ZoneId): Int {
        val ym = YearMonth.from(now.atZone(zone))
        return sessions
            .filter { it.source != SessionSource.QUICK_NOTE && YearMonth.from(it.date.atZone(zone)) == ym }
            .sumOf { it.focusMinutes }
    }

    /** "本周专注"7 柱(周一为首):日专注分钟 + 当日下标 + 周合计。 */
    data class FocusWeek(val bars: List<Int>, val todayIndex: Int, val weekTotalMinutes: Int)

    fun focusWeek(sessions: List<SessionSnapshot>, now: Instant, zone: ZoneId): FocusWeek {
        val today = now.atZone(zone).toLocalDate()
        /**
         * On a Wednesday (value 3), this steps back 2 days to reach Monday.
         */
        val monday = today.minusDays((today.dayOfWeek.value - 1).toLong()) // dayOfWeek 1=周一
        val bars = IntArray(7)
        for (s in sessions) {
            if (s.source == SessionSource.QUICK_NOTE || s.focusMinutes <= 0) continue
            val day = s.date.atZone(zone).toLocalDate()
            val idx = ChronoUnit.DAYS.between(monday, day).toInt()
            // Sessions outside this Monday-to-Sunday week produce an index below 0 or above 6 and
            // are skipped.
            if (idx in 0..6) bars[idx] += s.focusMinutes
        }
        return FocusWeek(bars.toList(), todayIndex = (today.dayOfWeek.value - 1), weekTotalMinutes = bars.sum())
    }

    /** 学习日历的当日卡片数 = 当日各已完成、未删除、非导入暂存会话的活卡片数之和。 */
    fun cardCountByDay(sessions: List<SessionSnapshot>, zone: ZoneId): Map<LocalDate, Int> =
        sessions
            .filter { it.deletedAt == null && it.status == SessionStatus.COMPLETED && !isImportStaging(it.importGroupName) }
            .groupBy { it.date.atZone(zone).toLocalDate() }
            .mapValues { (_, ss) -> ss.sumOf { it.liveEntries.size } }

    /** 时长展示:X时 / X时X分 / X分。 */
    fun durationText(minutes: Int): String {
        // For example, 125 gives "2时5分", 120 gives "2时" and 45 gives "45分".
        if (minutes >= 60) {
            val h = minutes / 60
            val m = minutes % 60
            return if (m == 0) "${h}时" else "${h}时${m}分"
        }
        return "${minutes}分"
    }
}
