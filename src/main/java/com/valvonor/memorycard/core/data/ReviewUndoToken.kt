package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity

/**
 * Enough to revert one grade: the entity as it was before grading, the
 * pre-grade review count, and the optional revlog id.
 */
data class ReviewUndoToken(
    val preGradeEntity: ReflectionEntryEntity,
    val preGradeReviewCount: Int,
    val revlogId: String?,
)
