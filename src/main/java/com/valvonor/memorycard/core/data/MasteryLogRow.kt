package com.valvonor.memorycard.core.data

import java.time.Instant

/** 掌握度所需的复习记录轻量行。 */
data class MasteryLogRow(
    val cardID: String,
    val reviewedAt: Instant,
    val rating: Int,
)
