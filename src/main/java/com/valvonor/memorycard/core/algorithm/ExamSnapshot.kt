package com.valvonor.memorycard.core.algorithm

import java.time.Instant

/**
 * One exam cycle.
 */
data class ExamSnapshot(
    val id: String,
    val name: String,
    val date: Instant,
    val prepStartDate: Instant?,
    val createdAt: Instant
)
