/*
 * Exam record with its date, an optional prep start and the linked subject ids.
 */
package com.valvonor.memorycard.core.data

import java.time.Instant

data class MasteryExamRow(
    val name: String,
    val date: Instant,
    val prepStartDate: Instant?,
    val subjectIds: List<String>,
)
