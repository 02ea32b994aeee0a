/*
 * Holds a growth snapshot, its outcome, and an optional new check-in day.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.LocalDate

data class CompletionResult(
    val snapshot: GrowthSnapshot,
    val outcome: GrowthOutcome,
    val newCheckInDay: LocalDate?,
)
