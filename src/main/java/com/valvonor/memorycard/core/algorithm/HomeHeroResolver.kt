/*
 * Builds the home hero card from the home screen's stats, for one of five modes: auto, exam,
 * streak, focus or memory. resolve first adjusts the requested mode, then works out the upcoming
 * exams (only in exam prep mode), then hands off to one private builder per card. Each builder
 * returns either an empty-state card with just a badge and title, or a filled card with a big
 * number plus its prefix and unit. The builders share no state, and the formatting helpers are
 * used only inside them.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.ZoneId
import java.util.Locale

/**
 * Pure logic for the home center hero.
 */
object HomeHeroResolver {
    /**
     * Mode keys paired with display labels, in display order; modes() filters on the key, and
     * resolve compares against these same key strings.
     */
    private val ALL_MODES: List<Pair<String, String>> = listOf(
        "auto" to "自动",
        "exam" to "考试倒计时",
        "streak" to "连续天数",
        "focus" to "学习时长",
        "memory" to "记忆库",
    )

    /** Selectable hero modes; the exam mode is only offered in exam prep mode. */
    fun modes(examPrepMode: Boolean): List<Pair<String, String>> =
        if (examPrepMode) ALL_MODES else ALL_MODES.filter { it.first != "exam" }

    /** Streak empty state copy. */
    const val STREAK_FIRST_DAY = "从第 1 天开始"

    /** Focus empty state copy. */
    const val FOCUS_EMPTY = "本月还没有专注记录"

    /** Memory empty state copy. */
    const val MEMORY_EMPTY = "还没有记忆卡"

    /** Call to action on the exam card when no exam is scheduled. */
    const val EXAM_CTA = "去设置考试"

    /**
     * Title and subtitle of the exam call-to-action card built by examCtaContent.
     */
    const val EXAM_EMPTY_TITLE = "还没有考试安排"
    const val EXAM_EMPTY_SUBTITLE = "给自己定个目标日期吧"

    /**
     * Pure aggregation of everything Home needs to render the hero card.
     *
     * The exam mode falls back to auto outside exam prep mode. In auto mode the
     * nearest upcoming exam is shown as a dismissible countdown unless it was
     * dismissed today; otherwise the streak card is shown.
     */
    fun resolve(
        mode: String,
        currentStreak: Int,
        longestStreak: Int,
        weekDots: List<Boolean>,
        todayIndex: Int,
        focusMonthMinutes: Int,
        focusWeekMinutes: List<Int>,
        libraryCount: Int,
        masteredCount: Int,
        reviewingCount: Int,
        newCount: Int,
        weeklyAdded: Int,
        now: Instant,
        exams: List<ExamSnapshot> = emptyList(),
        dismissedToday: Boolean = false,
        examPrepMode: Boolean = false,
        zone: ZoneId = ZoneId.systemDefault(),
    ): HeroContent {
        // Exam mode without exam prep mode is treated as auto, so the user still gets a card (the
        // streak card, since upcoming is empty there).
        val candidateMode = if (mode == "exam" && !examPrepMode) "auto" else mode
        // Outside exam prep mode upcoming stays empty, so the auto branch can never show a
        // countdown.
        val upcoming = if (examPrepMode) ExamHorizon.upcoming(exams, now, zone) else emptyList()
        // The else branch handles "auto" and also any unrecognised mode string.
        return when (candidateMode) {
            "streak" -> streakContent(currentStreak, longestStreak, weekDots, todayIndex)
            "focus" -> focusContent(focusMonthMinutes, focusWeekMinutes, todayIndex)
            "memory" -> memoryContent(libraryCount, masteredCount, reviewingCount, newCount, weeklyAdded)
            "exam" -> if (upcoming.isEmpty()) {
                // An explicit exam mode with no upcoming exam prompts the user to set one instead
                // of falling back to streak.
                examCtaContent()
            } else {
                // A countdown the user picked explicitly cannot be dismissed; only the countdown
                // shown in auto mode can be.
                countdownContent(upcoming.first(), canDismiss = false, now = now, zone = zone)
            }
            else -> if (upcoming.isNotEmpty() && !dismissedToday) {
                countdownContent(upcoming.first(), canDismiss = true, now = now, zone = zone)
            } else {
                // Auto mode falls back to streak when there is no upcoming exam or the countdown
                // was dismissed today.
                streakContent(currentStreak, longestStreak, weekDots, todayIndex)
            }
        }
    }

    /**
     * The big number, prefix and unit appear only when days >= 1; for example days = 0 leaves all
     * three null and the card shows only the ExamHorizon texts.
     */
    private fun countdownContent(
        exam: ExamSnapshot,
        canDismiss: Boolean,
        now: Instant,
        zone: ZoneId,
    ): HeroContent {
        val days = daysUntil(exam.date, now, zone)
        // Progress is measured from the prep start date, or from when the exam was created if no
        // prep start is set.
        val progress = ExamHorizon.progress(exam.prepStartDate ?: exam.createdAt, exam.date, now)
        return HeroContent(
            badgeText = ExamHorizon.countdownHeadline(exam.name, days),
            title = ExamHorizon.cardTitle(exam.name, days),
            bigNumber = if (days >= 1) days.toString() else null,
            bigNumberPrefix = if (days >= 1) "还有" else null,
            bigNumberUnit = if (days >= 1) "天" else null,
            subtitle = ExamHorizon.cardBody(days),
            progress = progress,
            dismissible = canDismiss,
        )
    }

    private fun examCtaContent(): HeroContent =
        HeroContent(
            badgeText = "考试",
            title = EXAM_EMPTY_TITLE,
            subtitle = EXAM_EMPTY_SUBTITLE,
            cta = EXAM_CTA,
        )

    /**
     * Locale.CHINA with %,d inserts comma group separators, e.g. 12345 becomes "12,345".
     */
    private fun grouped(n: Int): String =
        String.format(Locale.CHINA, "%,d", n)

    /**
     * Locale.US keeps '.' as the decimal separator so the ".0" check works; 90 minutes gives 1.5 →
     * "1.5", and 120 minutes gives "2.0" → "2".
     */
    private fun formatHours(h: Double): String {
        val s = String.format(Locale.US, "%.1f", h)
        return if (s.endsWith(".0")) s.dropLast(2) else s
    }

    private fun streakContent(
        currentStreak: Int,
        longestStreak: Int,
        weekStreakDots: List<Boolean>,
        weekStreakTodayIndex: Int,
    ): HeroContent {
        // The dot row is shown only when exactly seven days are supplied; any other size hides it.
        val dots = if (weekStreakDots.size == 7) HeroWeekDots(weekStreakDots, weekStreakTodayIndex) else null
        // Size and index checks guard the lookup, so a bad todayIndex reads as not checked in
        // instead of throwing.
        val todayOn = weekStreakDots.size == 7 && weekStreakTodayIndex in weekStreakDots.indices && weekStreakDots[weekStreakTodayIndex]

        // A streak of zero or less shows the day-one card with the number 1, whatever todayOn
        // says.
        if (currentStreak <= 0) {
            return HeroContent(
                badgeText = "坚持",
                title = STREAK_FIRST_DAY,
                bigNumber = "1",
                bigNumberPrefix = "今天是第",
                bigNumberUnit = "天",
                subtitle = "今天还没打卡",
                weekDots = dots,
            )
        }

        // Not checking in today takes precedence; current equal to longest means the current
        // streak is the record. For example 5/5 gives the record message and 3/5 gives the plain
        // checked-in text.
        val checkInStatus = when {
            !todayOn -> "今天还没打卡"
            currentStreak == longestStreak -> "今天已打卡 · 正在刷新最长纪录"
            else -> "今天已打卡"
        }
        return HeroContent(
            badgeText = "坚持",
            title = "已经坚持 ${currentStreak} 天",
            bigNumber = currentStreak.toString(),
            bigNumberPrefix = "已连续",
            bigNumberUnit = "天",
            subtitle = checkInStatus,
            pill = if (longestStreak > 0) "最长 ${longestStreak} 天" else null,
            weekDots = dots,
        )
    }

    /**
     * Shows minutes below one hour and hours after that; the pill sums the week list even when it
     * is not seven long, but the bars need seven entries.
     */
    private fun focusContent(
        focusMonthMinutes: Int,
        focusLast7DaysMinutes: List<Int>,
        focusTodayIndex: Int,
    ): HeroContent {
        // No minutes this month gives a title-only card, with no bars or pill even if the week
        // list has minutes.
        if (focusMonthMinutes <= 0) {
            return HeroContent(
                badgeText = "专注",
                title = FOCUS_EMPTY,
            )
        }

        val bars = if (focusLast7DaysMinutes.size == 7) HeroWeekBars(focusLast7DaysMinutes, focusTodayIndex) else null
        val weekTotal = focusLast7DaysMinutes.sum()
        // For example 150 week minutes → 2.5 → "本周 2.5 时"; a zero week total leaves the pill out.
        val supporting = if (weekTotal > 0) {
            "本周 " + formatHours(weekTotal.toDouble() / 60) + " 时"
        } else {
            null
        }

        // For example 45 minutes is shown as "45" minutes, while 90 minutes is shown as "1.5"
        // hours.
        return if (focusMonthMinutes < 60) {
            HeroContent(
                badgeText = "专注",
                title = "这个月专注了 ${focusMonthMinutes} 分钟",
                bigNumber = focusMonthMinutes.toString(),
                bigNumberPrefix = "本月",
                bigNumberUnit = "分钟",
                pill = supporting,
                weekBars = bars,
            )
        } else {
            val hours = formatHours(focusMonthMinutes.toDouble() / 60)
            HeroContent(
                badgeText = "专注",
                title = "这个月专注了 $hours 小时",
                bigNumber = hours,
                bigNumberPrefix = "本月",
                bigNumberUnit = "小时",
                pill = supporting,
                weekBars = bars,
            )
        }
    }

    private fun memoryContent(
        count: Int,
        mastered: Int,
        reviewing: Int,
        newCount: Int,
        weeklyAdded: Int,
    ): HeroContent {
        // An empty library shows only the title; the breakdown and weekly pill are left out.
        if (count <= 0) {
            return HeroContent(
                badgeText = "记忆库",
                title = MEMORY_EMPTY,
            )
        }

        // The big number uses grouped digits while the title uses the raw count; the three
        // breakdown counts are passed as given, with no check against count.
        return HeroContent(
            badgeText = "记忆库",
            title = "记忆库 ${count} 张",
            bigNumber = grouped(count),
            bigNumberPrefix = "已收录",
            bigNumberUnit = "张",
            subtitle = "已攻克 ${mastered}，复习中 ${reviewing}，新 ${newCount}",
            pill = if (weeklyAdded > 0) "本周 +${weeklyAdded}" else null,
            breakdown = HeroBreakdown(mastered, reviewing, newCount),
        )
    }
}
