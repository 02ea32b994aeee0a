package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.algorithm.fsrs.CardState
import com.valvonor.memorycard.core.model.MasteryState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

class FsrsSchedulerTest {
    private val zone = ZoneOffset.UTC
    private val t0 = Instant.parse("2026-03-02T08:00:00Z")

    @Test
    fun reviewsScheduleForwardLapseOnAgainAndRetireOnMastery() {
        val start = FsrsScheduler.startReview(t0, zone)
        val first = FsrsScheduler.completeReview(start, knew = true, examPrepMode = false, examDate = null, now = t0)
        assertEquals(1, first.state.reps)
        assertEquals(CardState.NEW.value, first.outcome.stateBefore)
        assertTrue(first.state.nextReviewDate!! > t0)

        // A second "knew" on the due date gives a longer interval than the first.
        val due1 = first.state.nextReviewDate!!
        val second = FsrsScheduler.completeReview(first.state, knew = true, examPrepMode = false, examDate = null, now = due1)
        assertTrue(Duration.between(due1, second.state.nextReviewDate).toDays() >
            Duration.between(t0, due1).toDays())

        // "Forgot" on a review card counts a lapse and brings the card back sooner.
        val due2 = second.state.nextReviewDate!!
        val forgot = FsrsScheduler.completeReview(second.state, knew = false, examPrepMode = false, examDate = null, now = due2)
        assertEquals(1, forgot.state.lapses)
        assertTrue(forgot.state.stability < second.state.stability)
        assertTrue(Duration.between(due2, forgot.state.nextReviewDate).toDays() <
            Duration.between(due1, due2).toDays())

        // Keep knowing it until stability passes the threshold: mastered and out of the pool.
        var s = second.state
        var now = due2
        while (s.mastery != MasteryState.MASTERED) {
            s = FsrsScheduler.completeReview(s, knew = true, examPrepMode = false, examDate = null, now = now).state
            now = s.nextReviewDate ?: now
        }
        assertTrue(s.stability >= FsrsScheduler.masteryStabilityThreshold)
        assertNull(s.nextReviewDate)
        assertEquals(now, s.masteredAt)
    }

    @Test
    fun examRampShortensIntervalsBeforeTheExam() {
        val examDate = t0.plus(Duration.ofDays(15))
        val ramp = examRampConfig(examDate, examPrepMode = true, now = t0, zone = zone)
        assertEquals(0.925, ramp.requestRetention, 1e-9)
        assertEquals(13.0, ramp.maximumInterval, 1e-9)
        // Outside prep mode, or with the exam already today, the defaults hold.
        assertEquals(ExamRampConfig(0.90, 36500.0), examRampConfig(examDate, examPrepMode = false, now = t0, zone = zone))
        assertEquals(ExamRampConfig(0.90, 36500.0), examRampConfig(t0, examPrepMode = true, now = t0, zone = zone))

        // A well-known card is still due before the exam, and keeps its due date when mastered.
        val known = FsrsCardState(
            stability = 40.0, difficulty = 5.0, scheduledDays = 30.0, reps = 6,
            stateRaw = CardState.REVIEW.value, nextReviewDate = t0,
            lastReviewedAt = t0.minus(Duration.ofDays(30)), introducedAt = t0.minus(Duration.ofDays(90)),
        )
        val result = FsrsScheduler.completeReview(known, knew = true, examPrepMode = true, examDate = examDate, now = t0)
        assertEquals(MasteryState.MASTERED, result.state.mastery)
        assertTrue(result.state.nextReviewDate!! < examDate)
        assertEquals(0.925, result.outcome.requestRetention, 1e-9)
    }
}
