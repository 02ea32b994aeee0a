/*
 * Exercises GrowthEngine's completion bookkeeping over several days in the Asia/Shanghai zone. The
 * first test feeds each result back in by hand (the new snapshot, the ids of the badges it
 * unlocked and its check-in day), so each call sees the state the previous one left. It then
 * checks XP, level, streak, badges and the metrics that leave out non-study sessions. The second
 * test checks how markActiveToday treats a one-day gap, with and without a makeup card.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class GrowthEngineTest {
    private val zone = ZoneId.of("Asia/Shanghai")

    /**
     * Turns a day of the month and an hour into an instant in the Shanghai zone, so calendar days
     * and hours are judged in that zone.
     */
    private fun completedAt(day: Int, hour: Int) =
        LocalDate.of(2026, 3, day).atTime(hour, 0).atZone(zone).toInstant()

    /**
     * Every session is completed with 25 minutes of focus, so focus totals are simple multiples of
     * 1500 seconds.
     */
    private fun session(id: String, at: Instant) = SessionSnapshot(
        id = id, date = at, status = SessionStatus.COMPLETED, completedAt = at,
        goalText = "背单词", focusSeconds = 25 * 60, pomodoroCount = 1, subjectName = "英语",
    )

    @Test
    fun sessionsOverConsecutiveDaysGrowXpLevelStreakAndBadges() {
        var state = GrowthSnapshot()
        val sessions = mutableListOf<SessionSnapshot>()
        val earned = mutableSetOf<String>()
        val checkIns = mutableSetOf<LocalDate>()
        val results = (1..3).map { day ->
            // Day 1 is finished in the evening, the others in the afternoon.
            val now = completedAt(day, if (day == 1) 20 else 15)
            sessions += session("s$day", now)
            // Each call gets the whole session list so far, plus the badges and check-in days
            // gathered from earlier results.
            val r = GrowthEngine.recordCompletion(state, sessions, earned, checkIns, now, zone, target = 30)
            state = r.snapshot
            earned += r.outcome.newlyUnlockedBadges.map { it.id }
            r.newCheckInDay?.let { checkIns += it }
            r
        }
        // Each day: 45 for the session plus the 30 daily chest, at multiplier 1 below a 7-day streak.
        assertEquals(listOf(75, 75, 75), results.map { it.outcome.xpGained })
        // Three days at 75 each: 3 × 75 = 225.
        assertEquals(225, state.totalXP)
        assertEquals(listOf(1, 2, 3), results.map { it.outcome.newStreak })
        // Level 2 starts at 110 XP, reached on day 2.
        assertEquals(listOf(false, true, false), results.map { it.outcome.didLevelUp })
        assertEquals(2, results.last().outcome.newLevel)
        // The evening completion earns its badge once, on day 1.
        assertEquals(listOf(listOf("early_bird"), emptyList(), emptyList()),
            results.map { r -> r.outcome.newlyUnlockedBadges.map { it.id } })
        assertEquals((1..3).map { LocalDate.of(2026, 3, it) }.toSet(), checkIns)

        // A second completion the same day keeps the streak and pays no second chest.
        val again = completedAt(3, 17)
        sessions += session("s3b", again)
        val same = GrowthEngine.recordCompletion(state, sessions, earned, checkIns, again, zone, target = 30)
        // Only the session's 45 with no chest, and a null check-in day because day 3 was already
        // checked in.
        assertEquals(45, same.outcome.xpGained)
        assertEquals(3, same.outcome.newStreak)
        assertEquals(null, same.newCheckInDay)

        // Quick notes and import staging never count toward metrics.
        val metrics = GrowthEngine.metrics(
            sessions + session("q", again).copy(source = SessionSource.QUICK_NOTE) +
                session("imp", again).copy(importGroupName = "单词包"),
            currentStreak = 3, zone = zone,
        )
        // Six sessions go in; with the quick note and the import left out, four remain, and 4 ×
        // 1500 = 6000 focus seconds.
        assertEquals(4, metrics.summaryCount)
        assertEquals(4 * 25 * 60, metrics.totalFocusSeconds)
        assertTrue(metrics.hasEveningCompletion)
    }

    @Test
    fun missedDayBreaksStreakUnlessAMakeupCardBridgesIt() {
        val day1 = completedAt(1, 10)
        val day3 = completedAt(3, 10)
        val base = GrowthSnapshot(currentStreak = 13, longestStreak = 13, lastActiveDate = day1)
        // The user was last active on day 1 and is active again on day 3, so day 2 is skipped and
        // the 13-day streak restarts at 1.
        val broken = GrowthEngine.markActiveToday(base, emptySet(), emptySet(), day3, zone)
        assertEquals(1, broken.snapshot.currentStreak)
        assertFalse(broken.consumedCard)

        // With one makeup card the gap is bridged: the card is spent, the streak goes from 13 to
        // 14, and day 14 earns a card, so the count is back to 1.
        val bridged = GrowthEngine.markActiveToday(base.copy(makeupCards = 1), emptySet(), emptySet(), day3, zone)
        assertTrue(bridged.consumedCard)
        // Day 14 of the streak earns a new card right back.
        assertEquals(14, bridged.snapshot.currentStreak)
        assertEquals(1, bridged.snapshot.makeupCards)
        assertTrue(bridged.earnedCard)
        assertEquals(listOf("streak_fire"), bridged.newlyEarnedBadges.map { it.id })
    }
}
