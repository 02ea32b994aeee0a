package com.valvonor.memorycard.core.data

import java.time.Instant

/** A user-created exam with its date and an optional preparation start date. */
data class Exam(
    val id: String,
    val name: String,
    /** Exam day. */
    val date: Instant,
    /** Start of the preparation window; null when none is set. */
    val prepStartDate: Instant?,
)
