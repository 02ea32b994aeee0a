/*
 * Pairs a card snapshot with its optional subject for mastery calculations.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot

data class MasteryCardRow(
    val entry: EntrySnapshot,
    /** 所属科目 id；无则 null。 */
    val subjectId: String?,
)
