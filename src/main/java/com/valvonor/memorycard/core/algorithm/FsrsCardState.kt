package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.MasteryState

import java.time.Instant

/**
 * Per-card FSRS state.
 * nextReviewDate/lastReviewedAt mirror the engine card's due/lastReview (see to/fromCard).
 */
data class FsrsCardState(
    val stability: Double = 0.0,
    val difficulty: Double = 0.0,
    val scheduledDays: Double = 0.0,
    val elapsedDays: Double = 0.0,
    val reps: Int = 0,
    val lapses: Int = 0,
    val stateRaw: Int = 0,                  // see CardState.fromRaw
    val learningSteps: Int = 0,
    val nextReviewDate: Instant? = null,    // corresponds to card.due
    val lastReviewedAt: Instant? = null,    // corresponds to card.lastReview
    val mastery: MasteryState = MasteryState.WEAK,
    val masteredAt: Instant? = null,
    val introducedAt: Instant? = null
)
