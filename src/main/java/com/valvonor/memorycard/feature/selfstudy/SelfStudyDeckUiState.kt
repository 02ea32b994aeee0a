/*
 * Immutable snapshot of the self-study screen, with accessors derived from the round and index.
 */
package com.valvonor.memorycard.feature.selfstudy

import com.valvonor.memorycard.core.model.ReviewCard

data class SelfStudyDeckUiState(
    val phase: SelfStudyDeckPhase = SelfStudyDeckPhase.LOADING,
    val round: List<ReviewCard> = emptyList(),
    val index: Int = 0,
    val isFlipped: Boolean = false,
    val knewCount: Int = 0,
    val forgotCount: Int = 0,
    val restCount: Int = 0,
) {
  val current: ReviewCard?
    get() = round.getOrNull(index)

  val canUndo: Boolean
    get() = index > 0

  /**
   * The position is one-based, so index 0 in a 5-card round shows 1 / 5.
   */
  val progressLabel: String
    get() = "第 ${index + 1} / ${round.size} 张"
}
