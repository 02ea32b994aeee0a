/*
 * Holds the immutable state of a review screen: the deck with a cursor and batch limit, flip
 * state, session counters, an optional undo snapshot, a quiz-prompt draft, and a separate practice
 * round with its own cursor and tallies; the computed properties derive from these fields, so
 * changing a field updates them.
 */
package com.valvonor.memorycard.feature.review

import com.valvonor.memorycard.core.algorithm.ReviewBatch
import com.valvonor.memorycard.core.model.ReviewCard

data class ReviewUiState(
    val phase: ReviewPhase = ReviewPhase.LOADING,
    val deck: List<ReviewCard> = emptyList(),
    val index: Int = 0,
    val batchLimit: Int = 0,
    val batchCap: Int = ReviewBatch.dailyCap,
    val isFlipped: Boolean = false,
    val reviewedCount: Int = 0,
    val conqueredCount: Int = 0,
    val sessionXp: Int = 0,
    val lastUndo: UndoState? = null,
    val quizPromptSheetOpen: Boolean = false,
    val quizPromptDraft: String = "",
    val forgotten: List<ReviewCard> = emptyList(),
    val practiceRound: List<ReviewCard> = emptyList(),
    val practiceIndex: Int = 0,
    val practiceKnewCount: Int = 0,
    val practiceForgotCount: Int = 0,
    val practiceRestCount: Int = 0,
) {
    val current: ReviewCard? get() = deck.getOrNull(index)
    /**
     * True while the batch limit is below the deck size, for example a limit of 20 with 35 cards.
     */
    val hasMore: Boolean get() = batchLimit < deck.size
    /**
     * One-based, so index 0 with limit 20 gives "第 1 / 20 张".
     */
    val progressLabel: String get() = "第 ${index + 1} / $batchLimit 张"
    val canUndo: Boolean get() = lastUndo != null
    /**
     * False when there is no current card; otherwise requires isPlainGain and no backText.
     */
    val canAddQuizPrompt: Boolean
        get() = current?.let { it.isPlainGain && it.backText == null } ?: false

    val practiceCurrent: ReviewCard? get() = practiceRound.getOrNull(practiceIndex)
    val practiceProgressLabel: String get() = "第 ${practiceIndex + 1} / ${practiceRound.size} 张"
    /**
     * Depends only on the practice cursor, not on any stored undo snapshot.
     */
    val practiceCanUndo: Boolean get() = practiceIndex > 0
}
