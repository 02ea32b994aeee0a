/*
 * Holds an exam draft that ExamRepository loads and saves; its id may be null.
 */
package com.valvonor.memorycard.core.data

import java.time.Instant

data class ExamEdit(
    val id: String?,
    val name: String,
    val date: Instant,
    val prepStartDate: Instant?,
    val subjectIds: Set<String>,
)
