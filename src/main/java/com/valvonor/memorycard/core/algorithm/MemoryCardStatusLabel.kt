/*
 * Maps mastery, review membership and last review time to a MemoryCardStatus, checked in that
 * order, so mastery overrides everything and a card outside review is never NEW.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant

object MemoryCardStatusLabel {
    fun status(
        mastery: com.valvonor.memorycard.core.model.MasteryState,
        inReview: Boolean,
        lastReviewedAt: Instant?,
    ): MemoryCardStatus = when {
        mastery == com.valvonor.memorycard.core.model.MasteryState.MASTERED -> MemoryCardStatus.MASTERED
        !inReview -> MemoryCardStatus.NOT_IN_REVIEW
        lastReviewedAt == null -> MemoryCardStatus.NEW
        else -> MemoryCardStatus.REVIEWING
    }
}
