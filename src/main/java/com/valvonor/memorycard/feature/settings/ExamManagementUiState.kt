/*
 * Exam management screen state; loaded is false in the default instance, before any data arrives.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.data.ExamSubjectOption

data class ExamManagementUiState(
    val rows: List<ExamRow> = emptyList(),
    // 科目多选数据源。
    val subjectOptions: List<ExamSubjectOption> = emptyList(),
    val loaded: Boolean = false,
)
