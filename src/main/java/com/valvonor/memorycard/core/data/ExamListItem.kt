/*
 * Pairs an exam with its bound subject count, for showing in lists.
 */
package com.valvonor.memorycard.core.data

data class ExamListItem(
    val exam: Exam,
    val boundSubjectCount: Int,
)
