package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.MasteryState
import java.time.Instant

/**
 * Platform-agnostic *input snapshot* of an entry for the pure algorithms.
 *
 * All time fields are `java.time.Instant`; optional ones are nullable, and `createdAt`
 * defaults to `Instant.EPOCH`.
 *
 * FSRS fields: `fsrsScheduledDays` (double), `fsrsReps` (int) and `introducedAt` (when the card
 * first entered the FSRS scheduler). `quizPrompt` is the saved quiz question.
 *
 * `importGroupName` is the human-readable name of the import that created this card.
 */
data class EntrySnapshot(
    val kind: EntryKind = EntryKind.GAIN,
    /** null while a QUESTION is still open. */
    val resolvedAt: Instant? = null,
    val mastery: MasteryState = MasteryState.WEAK,
    val inReview: Boolean = false,
    val nextReviewDate: Instant? = null,
    val deletedAt: Instant? = null,
    val createdAt: Instant = Instant.EPOCH,
    val masteredAt: Instant? = null,
    val lastReviewedAt: Instant? = null,
    val id: String = "",
    val lapses: Int = 0,
    val leechDismissedLapses: Int = 0,
    val text: String = "",
    val fsrsScheduledDays: Double = 0.0,
    val fsrsReps: Int = 0,
    val importGroupName: String = "",
    val quizPrompt: String = "",
    val introducedAt: Instant? = null,
) {
    /**
     * Only kind and resolvedAt decide this. Mastery, review state and deletion are ignored, so a
     * deleted GAIN still counts as plain.
     */
    val isPlainGain: Boolean get() = kind == EntryKind.GAIN && resolvedAt == null
    /**
     * A QUESTION stops being open as soon as resolvedAt is set, whatever its other fields hold.
     */
    val isOpenQuestion: Boolean get() = kind == EntryKind.QUESTION && resolvedAt == null
}
