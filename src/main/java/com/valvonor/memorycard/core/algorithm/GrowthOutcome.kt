package com.valvonor.memorycard.core.algorithm

/**
 * The result of a growth update: XP gained, level and streak state, and any
 * badges unlocked along the way.
 */
data class GrowthOutcome(
    val xpGained: Int,
    val didLevelUp: Boolean,
    val newLevel: Int,
    val newStreak: Int,
    val newlyUnlockedBadges: List<Badge>,
    val streakMultiplier: Double = 1.0,
    val earnedMakeupCard: Boolean = false,
)
