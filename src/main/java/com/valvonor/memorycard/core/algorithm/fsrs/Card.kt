/*
 * Immutable scheduling state for one card; LongTermScheduler.review returns an updated copy
 * instead of changing it.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

import java.time.Instant

data class Card(
    val due: Instant,
    val stability: Double = 0.0,
    val difficulty: Double = 0.0,
    val elapsedDays: Double = 0.0,
    val scheduledDays: Double = 0.0,
    val learningSteps: Int = 0,
    val reps: Int = 0,
    val lapses: Int = 0,
    val state: CardState = CardState.NEW,
    val lastReview: Instant? = null,
)
