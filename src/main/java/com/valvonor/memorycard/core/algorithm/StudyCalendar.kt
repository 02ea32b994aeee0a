/*
 * Turns daily card counts into heat levels 0 to 4 and lays out one calendar month for display.
 * monthModel works in the given zone: it finds the anchor's month, pads the first week, builds one
 * cell per day from countByDay via level, and limits navigation to between the earliest data month
 * and the current month. stepMonth moves the anchor for that navigation.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * 学习日历算法：当日学习分钟数 / 卡片数 → 热度等级换算，以及按月拼出日历模型。
 *
 * 等级为"达到的阈值个数"：低于首个阈值为 0，每跨过一个阈值加一级（0…4）。
 */
object StudyCalendar {

    /**
     * 学习强度分钟阈值：≥ 此值即进入对应等级（0 → 1 → 2 → 3 → 4）。
     */
    val heatThresholds: List<Int> = listOf(1, 21, 46, 91)

    /** 学习强度的时间阈值（分钟）→ 热度等级 0…4。 */
    fun intensityLevel(minutes: Int): Int =
        if (minutes <= 0) 0 else heatThresholds.count { minutes >= it }

    /** 日历格子按当日卡片数分级的阈值。 */
    val cardCountThresholds: List<Int> = listOf(1, 2, 4, 7)

    /** 当日卡片数 → 格子热度等级 0…4。 */
    fun level(cardCount: Int): Int =
        if (cardCount <= 0) 0 else cardCountThresholds.count { cardCount >= it }

    data class DayCell(val date: LocalDate, val day: Int, val count: Int, val level: Int, val isToday: Boolean, val isFuture: Boolean)

    data class MonthModel(
        val title: String,
        val leadingBlanks: Int,
        val cells: List<DayCell>,
        val canGoPrev: Boolean,
        val canGoNext: Boolean,
    )

    /**
     * 给定锚点月 [monthAnchor]（取其所在月）→ 拼出日历模型：标题、首日 leadingBlanks、
     * 每天格子（count/level/ 今天 / 未来日标记）、上下月能否导航（不越首条记录最早月 / 当前月）。
     * today 由调用方注入。countByDay 中缺失的日期按 0 计。
     */
    fun monthModel(
        monthAnchor: Instant,
        today: Instant,
        earliestData: Instant?,
        countByDay: Map<LocalDate, Int>,
        zone: ZoneId,
    ): MonthModel {
        val todayDate = today.atZone(zone).toLocalDate()
        /**
         * The month comes from the anchor's local date in zone, so one instant near midnight can
         * fall in different months for different zones.
         */
        val ym = YearMonth.from(monthAnchor.atZone(zone))
        val firstOfMonth = ym.atDay(1)
        val title = firstOfMonth.format(monthTitleFormatter)
        /**
         * ISO day-of-week runs from Monday=1 to Sunday=7, so the grid starts on Monday; a month
         * that begins on a Wednesday gets 2 blanks.
         */
        val leadingBlanks = firstOfMonth.dayOfWeek.value - 1
        val daysCount = ym.lengthOfMonth()
        val cells = (1..daysCount).map { day ->
            val date = firstOfMonth.withDayOfMonth(day)
            val count = countByDay[date] ?: 0
            // Cells use card-count thresholds, not minutes: a count of 3 passes 1 and 2, giving
            // level 2. The today and future flags compare local dates in zone.
            DayCell(date, day, count, level(count), isToday = date == todayDate, isFuture = date > todayDate)
        }
        val earliestDate = earliestData?.atZone(zone)?.toLocalDate() ?: todayDate
        val earliestYm = YearMonth.from(earliestDate)
        val currentYm = YearMonth.from(todayDate)
        /**
         * With no data the earliest month is the current one, so neither direction is enabled;
         * with today in July and data from May, viewing June allows both prev and next.
         */
        return MonthModel(title, leadingBlanks, cells, canGoPrev = ym > earliestYm, canGoNext = ym < currentYm)
    }

    /** 把瞬时按时区 [zone] 平移 [by] 个月。 */
    fun stepMonth(from: Instant, by: Int, zone: ZoneId): Instant =
        from.atZone(zone).plusMonths(by.toLong()).toInstant()

    /** "2026年7月"（zh 格式）。 */
    private val monthTitleFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy'年'M'月'")
}
