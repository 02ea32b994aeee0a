package com.valvonor.memorycard.core.algorithm

import java.time.Instant

/**
 * Growth state snapshot: streaks, XP, makeup cards and bonus dates.
 */
data class GrowthSnapshot(
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastActiveDate: Instant? = null,
    val totalXP: Int = 0,
    val reviewCount: Int = 0,
    val makeupCards: Int = 0,
    val pendingMakeupCardCelebration: Boolean = false,
    val todayXP: Int = 0,
    val todayXPDate: Instant? = null,
    val dailyReviewBonusDate: Instant? = null,
    val chestBonusDate: Instant? = null,
    /** Date of the last check-in celebration. */
    val lastCheckInCelebrationDate: Instant? = null,
)
