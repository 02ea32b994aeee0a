package com.valvonor.memorycard.feature.review

import com.valvonor.memorycard.core.data.ReviewUndoToken

/**
 * Index, counts and session XP as they stood before the step this token undoes.
 */
data class UndoState(
    val token: ReviewUndoToken,
    val prevIndex: Int,
    val prevReviewedCount: Int,
    val prevConqueredCount: Int,
    val prevSessionXp: Int,
)
