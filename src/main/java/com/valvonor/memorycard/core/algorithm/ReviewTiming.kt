package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.MasteryState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Pure, Android-free "when is this card due" model.
 *
 * Timing is derived from the practice record:
 *  - [nextReviewDate] when [inReview] and a date is set → calendar-day distance
 *    from [now] (overdue / today / tomorrow / future);
 *  - [Graduated] otherwise, when [mastery] is [MasteryState.MASTERED];
 *  - [Queued] when in review but [introducedAt] is not set;
 *  - [NotInReview] for everything else.
 *
 * Day arithmetic uses [ChronoUnit.DAYS] between the local dates in [zone], so
 * only the calendar day counts, not the time of day.
 */
sealed class ReviewTiming {
    /** Overdue by [days] (> 0). */
    data class Overdue(val days: Int) : ReviewTiming()

    /** Due today. */
    data object Today : ReviewTiming()

    /** Due tomorrow. */
    data object Tomorrow : ReviewTiming()

    /** Due later than tomorrow. */
    data class Future(val days: Int) : ReviewTiming()

    /** In review but not yet introduced. */
    data object Queued : ReviewTiming()

    /** Graduated (mastered). */
    data object Graduated : ReviewTiming()

    /** Not in review and not graduated. */
    data object NotInReview : ReviewTiming()

    companion object {
        /**
         * Defaults read the system clock and zone; pass both for repeatable results.
         */
        fun timing(
            inReview: Boolean,
            nextReviewDate: Instant?,
            mastery: MasteryState,
            introducedAt: Instant?,
            now: Instant = Instant.now(),
            zone: ZoneId = ZoneId.systemDefault(),
        ): ReviewTiming {
            // A set due date wins over mastery: a mastered card still in review gets a day timing,
            // not Graduated.
            if (inReview && nextReviewDate != null) {
                val today = now.atZone(zone).toLocalDate()
                val due = nextReviewDate.atZone(zone).toLocalDate()
                // Calendar days, not elapsed time: now 23:30 and due 00:10 the next day gives 1,
                // Tomorrow.
                val delta = ChronoUnit.DAYS.between(today, due).toInt()
                return when {
                    // Negated so days stay positive: due three days ago gives Overdue(3).
                    delta < 0 -> Overdue(-delta)
                    delta == 0 -> Today
                    delta == 1 -> Tomorrow
                    else -> Future(delta)
                }
            }
            return when {
                // Checked before Queued: a mastered card without a date is always Graduated.
                mastery == MasteryState.MASTERED -> Graduated
                inReview && introducedAt == null -> Queued
                else -> NotInReview
            }
        }
    }
}
