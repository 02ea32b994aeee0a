/*
 * Holds the screen state: phase, card deck, current position, active draft and number of saved
 * cards.
 */
package com.valvonor.memorycard.feature.leech

import com.valvonor.memorycard.core.model.LeechCard

data class LeechUiState(
    val phase: LeechPhase = LeechPhase.LOADING,
    val deck: List<LeechCard> = emptyList(),
    val index: Int = 0,
    val draft: LeechDraft? = null,
    val savedCount: Int = 0,
) {
    /**
     * Shows the position one-based, so index 0 in a 5-card deck gives 第 1 / 5 张.
     */
    val progressLabel: String get() = "第 ${index + 1} / ${deck.size} 张"
}
