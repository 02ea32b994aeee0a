/*
 * Bundles the cards, review logs, exams and subjects that are used together. EMPTY holds all four
 * lists empty.
 */
package com.valvonor.memorycard.core.data

data class MasteryData(
    val cards: List<MasteryCardRow>,
    val logs: List<MasteryLogRow>,
    val exams: List<MasteryExamRow>,
    val subjects: List<SubjectRef>,
) {
    companion object {
        val EMPTY = MasteryData(emptyList(), emptyList(), emptyList(), emptyList())
    }
}
