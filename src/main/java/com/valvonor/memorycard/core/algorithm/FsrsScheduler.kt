package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.algorithm.fsrs.Card
import com.valvonor.memorycard.core.algorithm.fsrs.CardState
import com.valvonor.memorycard.core.algorithm.fsrs.FsrsAlgorithm
import com.valvonor.memorycard.core.algorithm.fsrs.FsrsParameters
import com.valvonor.memorycard.core.algorithm.fsrs.LongTermScheduler
import com.valvonor.memorycard.core.algorithm.fsrs.Rating
import com.valvonor.memorycard.core.algorithm.fsrs.dateDiffInDays
import com.valvonor.memorycard.core.algorithm.fsrs.toFixed8
import com.valvonor.memorycard.core.model.MasteryState

import java.time.Instant
import java.time.ZoneId

/**
 * MemoryCard scheduler on top of the FSRS engine: pinned weights, exam ramp config
 * (retention/max interval overrides) and stability-based mastery.
 */
object FsrsScheduler {

    /** Stability (days) at which a card counts as mastered. */
    const val masteryStabilityThreshold = 21.0

    /** Pinned reference weights. */
    val pinnedW: List<Double> = listOf(
        0.212, 1.2931, 2.3065, 8.2956, 6.4133, 0.8334, 3.0194, 0.001, 1.8722, 0.1666,
        0.796, 1.4835, 0.0614, 0.2629, 1.6483, 0.6014, 1.8729, 0.5425, 0.0912, 0.0658, 0.1542
    )
    /**
     * Used only for retrievability forecasts, so its retention and maximum interval stay fixed and
     * do not follow the exam ramp.
     */
    private val defaultAlgo = FsrsAlgorithm(FsrsParameters(requestRetention = DEFAULT_REQUEST_RETENTION, maximumInterval = DEFAULT_MAXIMUM_INTERVAL, w = pinnedW))

    // ===== Lifecycle =====

    /** Introduce a card: fresh FSRS state, due now. */
    fun startReview(now: Instant, zone: ZoneId = ZoneId.systemDefault()): FsrsCardState =
        resetFsrsFields().copy(nextReviewDate = now, lastReviewedAt = null,
            mastery = MasteryState.WEAK, introducedAt = now)

    /** Clear all FSRS fields, stage as not yet introduced. */
    fun stageAsNew(): FsrsCardState =
        resetFsrsFields().copy(nextReviewDate = null, lastReviewedAt = null,
            mastery = MasteryState.WEAK, introducedAt = null)

    /** Put the card back in the queue without touching FSRS state. */
    fun resumeReview(state: FsrsCardState, now: Instant): FsrsCardState =
        if (state.nextReviewDate == null) state.copy(nextReviewDate = now) else state

    /** Zero out the algorithm's storage fields. */
    fun resetFsrsFields(): FsrsCardState = FsrsCardState()

    // ===== Rate =====

    /**
     * Rate a card. knew=true→Good, false→Again.
     */
    fun completeReview(
        state: FsrsCardState,
        knew: Boolean,
        examPrepMode: Boolean,
        examDate: Instant?,
        now: Instant
    ): ReviewResult {
        val cfg = examRampConfig(examDate = examDate, examPrepMode = examPrepMode, now = now)
        val rating = if (knew) Rating.GOOD else Rating.AGAIN
        val card = toCard(state, now)
        // Measured on the card before the review is applied, so the outcome records recall at the
        // moment of rating.
        val retrievabilityAtReview = retrievability(card, now = now)
        // A fresh engine per review picks up the ramp's retention and maximum interval while
        // keeping the pinned weights.
        val engine = FsrsAlgorithm(FsrsParameters(cfg.requestRetention, cfg.maximumInterval, pinnedW))
        val newCard = LongTermScheduler(engine).review(card, rating, now)
        var newState = fromCard(newCard, prev = state)
        // mastery is only ever granted here, never revoked; masteredAt keeps the first qualification.
        if (newCard.stability >= masteryStabilityThreshold && newState.mastery != MasteryState.MASTERED) {
            newState = newState.copy(mastery = MasteryState.MASTERED, masteredAt = newState.masteredAt ?: now)
        }
        // Mastered cards outside exam prep mode leave the review pool (nextReviewDate=null);
        // in exam prep mode they keep their due date.
        if (newState.mastery == MasteryState.MASTERED && !examPrepMode) {
            // Runs after the mastery grant, so a card that qualifies on this very review drops out
            // of the pool at once.
            newState = newState.copy(nextReviewDate = null)
        }
        // outcome records the card as it was before this review
        val outcome = ReviewOutcome(
            cfg.requestRetention, cfg.maximumInterval,
            card.stability, card.difficulty, card.state.value,
            retrievabilityAtReview, rating.value, true
        )
        return ReviewResult(newState, outcome)
    }

    // ===== Forecast / leech =====

    /** Current recall probability; 0 for new cards. */
    fun retrievability(state: FsrsCardState, now: Instant): Double =
        retrievability(toCard(state, now), now)

    private fun retrievability(c: Card, now: Instant): Double {
        if (c.state == CardState.NEW) return 0.0
        // Clamped so a last review timestamp later than now cannot produce a negative elapsed
        // time.
        val elapsed = dateDiffInDays(c.lastReview, now).coerceAtLeast(0.0)
        return defaultAlgo.forgettingCurve(elapsed, c.stability.toFixed8())
    }

    // ===== Mappers =====

    private fun toCard(s: FsrsCardState, now: Instant): Card {
        // Unknown raw values fall back to NEW instead of failing.
        val parsed = CardState.fromRaw(s.stateRaw) ?: CardState.NEW
        // a non-new state without stability is treated as new
        val normalized = if (parsed != CardState.NEW && s.stability <= 0.0) CardState.NEW else parsed
        // Cards without a due date (staged or retired mastered cards) are scheduled from now.
        return Card(
            due = s.nextReviewDate ?: now, stability = s.stability, difficulty = s.difficulty,
            elapsedDays = s.elapsedDays, scheduledDays = s.scheduledDays,
            learningSteps = s.learningSteps, reps = s.reps, lapses = s.lapses,
            state = normalized, lastReview = s.lastReviewedAt
        )
    }

    /**
     * Built from prev so mastery, masteredAt and introducedAt, which the engine card does not
     * carry, survive the round trip.
     */
    private fun fromCard(c: Card, prev: FsrsCardState): FsrsCardState = prev.copy(
        stability = c.stability, difficulty = c.difficulty, scheduledDays = c.scheduledDays,
        elapsedDays = c.elapsedDays, reps = c.reps, lapses = c.lapses,
        stateRaw = c.state.value, learningSteps = c.learningSteps,
        nextReviewDate = c.due, lastReviewedAt = c.lastReview
    )
}
