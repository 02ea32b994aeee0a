package com.valvonor.memorycard.core.model

/** What grading a single card achieved. */
data class GradeResult(
    val gainedXp: Int,
    val didCrossMastery: Boolean,
    val newStreak: Int,
    val isFirstActiveToday: Boolean,
    val graded: Boolean = true,
)
