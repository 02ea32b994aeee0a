/*
 * Describes a selectable subject, plus the exam it is bound to, if any.
 */
package com.valvonor.memorycard.core.data

data class ExamSubjectOption(
    val id: String,
    val name: String,
    val colorKey: String,
    val examId: String?,
    val examName: String?,
)
