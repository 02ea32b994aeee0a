/*
 * Returns a grade result together with an undo token that may be null.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.GradeResult

data class GradeReceipt(
    val result: GradeResult,
    val undoToken: ReviewUndoToken?,
)
