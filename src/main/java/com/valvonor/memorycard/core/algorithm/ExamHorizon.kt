package com.valvonor.memorycard.core.algorithm

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.math.max
import kotlin.math.min

/**
 * Pure derived view: the list of upcoming exams and presentation-string formatters.
 * No persistence, no state. Upcoming exams are those whose date is not before today minus 3 days,
 * sorted ascending by date.
 */
object ExamHorizon {

    /**
     * Keep exams with `daysUntil(date) >= -3`, sort by date asc.
     */
    fun upcoming(
        exams: List<ExamSnapshot>,
        now: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
    ): List<ExamSnapshot> =
        exams.filter { daysUntil(it.date, now, zone) >= -3 }
            .sortedBy { it.date }

    fun examNamePrefix(name: String): String = "距${name}还有"

    /**
     * Any negative daysUntil, meaning the exam is already past, falls to the final branch. The
     * same holds in countdownHeadline and cardBody.
     */
    fun cardTitle(name: String, daysUntil: Int): String = when {
        daysUntil >= 1 -> "${examNamePrefix(name)} ${daysUntil} 天"
        daysUntil == 0 -> "${name}就在今天"
        else -> "$name · 辛苦啦"
    }

    fun countdownHeadline(name: String, daysUntil: Int): String = when {
        daysUntil >= 1 -> "${name}倒计时"
        daysUntil == 0 -> "${name}就在今天"
        else -> "$name · 辛苦啦"
    }

    fun cardBody(daysUntil: Int): String = when {
        daysUntil >= 1 -> "保持节奏，每天积累一点点。"
        daysUntil == 0 -> "放轻松，正常发挥就好。"
        else -> "好好休息一下。"
    }

    /**
     * Linear 0..1 from the start date to the exam date, clamped to [0, 1]. Degenerate
     * `start >= examDate` yields 1.0.
     */
    fun progress(
        start: Instant,
        examDate: Instant,
        now: Instant,
    ): Double {
        // Whole seconds only. Example: start 10 days before the exam and now 4 days after start
        // gives 0.4.
        val totalSpan = Duration.between(start, examDate).seconds.toDouble()
        if (totalSpan <= 0) return 1.0
        val elapsed = Duration.between(start, now).seconds.toDouble()
        // If now is before start the result clamps to 0. If now is after the exam date it clamps
        // to 1.
        return min(1.0, max(0.0, elapsed / totalSpan))
    }
}
