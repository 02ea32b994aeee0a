/*
 * Checks that HomeHeroResolver.resolve turns one fixed set of streak, focus, library and exam
 * figures into the hero card for each mode. The resolve helper pins every input except the mode,
 * the dismissal flag and the exam prep flag. Each assertion therefore shows how those three choose
 * between the exam, streak, focus and memory cards.
 */
package com.valvonor.memorycard.core.algorithm

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

class HomeHeroResolverTest {
    private val zone = ZoneOffset.UTC
    private val now = Instant.parse("2026-06-01T10:00:00Z")
    /**
     * The exam is 10 days after now and its prep began 10 days before now. The prep span is 20
     * days with 10 gone, which is why the expected progress is 0.5 and the countdown is 10.
     */
    private val exam = ExamSnapshot(
        id = "x", name = "期末考", date = now.plus(Duration.ofDays(10)),
        prepStartDate = now.minus(Duration.ofDays(10)), createdAt = now.minus(Duration.ofDays(30)),
    )
    /**
     * Two of seven days are checked, with todayIndex 1 passed alongside. The streak card must hand
     * both back unchanged as HeroWeekDots(dots, 1).
     */
    private val dots = listOf(true, true, false, false, false, false, false)

    private fun resolve(mode: String, dismissedToday: Boolean = false, examPrepMode: Boolean = true) =
        HomeHeroResolver.resolve(
            mode = mode, currentStreak = 2, longestStreak = 5, weekDots = dots, todayIndex = 1,
            focusMonthMinutes = 150, focusWeekMinutes = listOf(30, 60, 0, 0, 0, 0, 0),
            libraryCount = 12345, masteredCount = 5, reviewingCount = 7, newCount = 3, weeklyAdded = 4,
            now = now, exams = listOf(exam), dismissedToday = dismissedToday, examPrepMode = examPrepMode, zone = zone,
        )

    @Test
    fun eachModeFillsTheHeroCard() {
        // Auto in exam prep mode: a dismissible countdown to the nearest exam, half way through its prep.
        assertEquals(
            HeroContent(
                badgeText = "期末考倒计时", title = "距期末考还有 10 天",
                bigNumber = "10", bigNumberPrefix = "还有", bigNumberUnit = "天",
                subtitle = "保持节奏，每天积累一点点。", progress = 0.5, dismissible = true,
            ),
            resolve("auto"),
        )
        // Dismissed today, or outside exam prep mode, auto falls back to the streak card.
        val streak = HeroContent(
            badgeText = "坚持", title = "已经坚持 2 天",
            bigNumber = "2", bigNumberPrefix = "已连续", bigNumberUnit = "天",
            subtitle = "今天已打卡", pill = "最长 5 天", weekDots = HeroWeekDots(dots, 1),
        )
        assertEquals(streak, resolve("auto", dismissedToday = true))
        // An explicit "exam" mode with examPrepMode off also yields the streak card, so the flag
        // rules out the exam card in every mode, not only auto.
        assertEquals(streak, resolve("exam", examPrepMode = false))

        val focus = resolve("focus")
        // 150 month minutes divided by 60 gives 2.5 hours. The week pill sums 30 + 60 = 90
        // minutes, shown as 1.5.
        assertEquals("2.5", focus.bigNumber)
        assertEquals("小时", focus.bigNumberUnit)
        assertEquals("本周 1.5 时", focus.pill)
        assertEquals(HeroWeekBars(listOf(30, 60, 0, 0, 0, 0, 0), 1), focus.weekBars)

        val memory = resolve("memory")
        // A library count of 12345 is expected with a comma grouping separator.
        assertEquals("12,345", memory.bigNumber)
        assertEquals("本周 +4", memory.pill)
        assertEquals(HeroBreakdown(5, 7, 3), memory.breakdown)
    }
}
