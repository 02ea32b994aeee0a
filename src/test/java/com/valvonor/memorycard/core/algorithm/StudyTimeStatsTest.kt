/*
 * Checks how StudyTimeStats adds up focus sessions by range, subject and weekday, and how
 * StatsHistoryGate limits unpaid history to thirty days. Every session time is built in the
 * Asia/Shanghai zone, so day and week boundaries fall in that zone. Now is 21:00 local on day 12,
 * later the same day as session a.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

class StudyTimeStatsTest {
    private val zone = ZoneId.of("Asia/Shanghai")
    // Thursday 2026-03-12, 21:00 local.
    private val now = LocalDate.of(2026, 3, 12).atTime(21, 0).atZone(zone).toInstant()
    /**
     * Gives 09:00 local on the given day of the test month. On day 12 this is before now, so such
     * a session counts as today.
     */
    private fun at(day: Int) = LocalDate.of(2026, 3, day).atTime(9, 0).atZone(zone).toInstant()

    /**
     * Focus seconds become whole minutes: 1800 → 30, 3600 → 60, 600 → 10, 6000 → 100, 1200 → 20
     * and 900 → 15. Only a and b are marked COMPLETED, and a's second entry is deleted. The card
     * calendar therefore expects 1 for a's day and 0 for b's, and no key for any other session.
     */
    private val sessions = listOf(
        SessionSnapshot(id = "a", date = at(12), focusSeconds = 1800, subjectName = "数学", subjectColorKey = "blue",
            status = SessionStatus.COMPLETED,
            entries = listOf(EntrySnapshot(kind = EntryKind.GAIN), EntrySnapshot(deletedAt = at(12)))),
        SessionSnapshot(id = "b", date = at(10), focusSeconds = 3600, subjectName = "英语", subjectColorKey = "red",
            status = SessionStatus.COMPLETED),
        SessionSnapshot(id = "c", date = at(9), focusSeconds = 600, subjectName = "数学", subjectColorKey = "green"),
        SessionSnapshot(id = "d", date = at(1), focusSeconds = 6000, subjectName = "语文"),
        // No subject: counted in the week bars, not in the pie.
        SessionSnapshot(id = "e", date = at(11), focusSeconds = 1200),
        SessionSnapshot(id = "q", date = at(11), focusSeconds = 900, source = SessionSource.QUICK_NOTE),
    )

    @Test
    fun focusTimeIsAggregatedByRangeSubjectAndDay() {
        val week = StudyTimeStats.aggregate(sessions, StudyTimeStats.Range.WEEK, now, zone)
        // English 60 min, maths 30 + 10 (colour from the last session seen), 语文 is older than 7 days.
        assertEquals(
            listOf(StudyTimeStats.Slice("英语", "red", 60, 0.6), StudyTimeStats.Slice("数学", "green", 40, 0.4)),
            week.slices,
        )
        assertEquals(100, week.totalMinutes)
        // TODAY contains only session a, which is 30 minutes.
        assertEquals(30, StudyTimeStats.aggregate(sessions, StudyTimeStats.Range.TODAY, now, zone).totalMinutes)

        // Month total leaves out quick notes: 30 + 60 + 10 + 100 + 20.
        assertEquals(220, StudyTimeStats.monthFocusMinutes(sessions, now, zone))

        // Week starting Monday the 9th; Thursday is index 3.
        val focus = StudyTimeStats.focusWeek(sessions, now, zone)
        // The bars run Monday to Sunday: day 9 holds c (10), day 10 holds b (60), day 11 holds e
        // (20) and day 12 holds a (30). The 15-minute quick note on day 11 is left out.
        assertEquals(listOf(10, 60, 20, 30, 0, 0, 0), focus.bars)
        assertEquals(3, focus.todayIndex)
        // 10 + 60 + 20 + 30 = 120, the week total without the quick note.
        assertEquals(120, focus.weekTotalMinutes)

        // Calendar counts live cards of completed sessions only.
        assertEquals(mapOf(LocalDate.of(2026, 3, 12) to 1, LocalDate.of(2026, 3, 10) to 0),
            StudyTimeStats.cardCountByDay(sessions, zone))
        // 125 minutes splits into 2 hours and 5 minutes.
        assertEquals("2时5分", StudyTimeStats.durationText(125))
    }

    @Test
    fun freeHistoryIsLimitedToThirtyDays() {
        // This session is 40 days back, past the 30-day window, while every other session is under
        // 12 days old.
        val old = SessionSnapshot(id = "old", date = now.minusSeconds(40L * 86400))
        val all = sessions + old
        // The result must equal sessions exactly, so visible keeps the surviving items in their
        // input order.
        assertEquals(sessions, StatsHistoryGate.visible(all, { it.date }, premium = false, now = now))
        assertEquals(true, StatsHistoryGate.hasOlder(all, { it.date }, premium = false, now = now))
        assertEquals(all, StatsHistoryGate.visible(all, { it.date }, premium = true, now = now))
        assertEquals(false, StatsHistoryGate.hasOlder(all, { it.date }, premium = true, now = now))
    }
}
