/*
 * Immutable bundle of an updated GrowthSnapshot with its flags, new badges and optional check-in
 * date.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.LocalDate

data class MarkActiveResult(
    val snapshot: GrowthSnapshot,
    val isFirstToday: Boolean,
    val earnedCard: Boolean,
    val consumedCard: Boolean,
    val newlyEarnedBadges: List<Badge>,
    val newCheckInDay: LocalDate?,
)
