package com.valvonor.memorycard.core.algorithm

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * XP ⇄ Level curve.
 *
 * ```
 * xpToReach(level)  = roundTo10(110 * (level-1)^1.6)
 * maxLevel          = 60
 * level(forXP:Int)  = largest L such that xpToReach(L) <= xp, capped at maxLevel
 * levelProgress     = (level, XP within level, XP span of level) for progress-bar rendering
 * ```
 */
object GrowthLevels {
    const val maxLevel: Int = 60

    private fun roundTo10(value: Double): Int {
        return ((value / 10).roundToLong() * 10).toInt()
    }

    fun xpToReach(level: Int): Int {
        if (level <= 1) return 0
        // Example: level 3 needs 110 * 2^1.6 ≈ 333.5, which rounds to 330.
        return roundTo10(110 * (level - 1).toDouble().pow(1.6))
    }

    fun levelCost(level: Int): Int {
        // Levels below 1 and from maxLevel up cost 0.
        if (level < 1 || level >= maxLevel) return 0
        return xpToReach(level + 1) - xpToReach(level)
    }

    /** Level reached with the given total XP. */
    fun level(forXP: Int): Int {
        var lv = 1
        // XP of zero or less stays at level 1, and the scan never passes maxLevel.
        while (lv < maxLevel && xpToReach(lv + 1) <= forXP) lv++
        return lv
    }

    data class LevelProgress(
        /** 1..maxLevel */
        val level: Int,
        /** XP progress within current level (0 at floor) */
        val currentXP: Int,
        /** XP span for current level (0 when at max) */
        val neededXP: Int,
    )

    /** Level progress descriptor for progress-bar rendering. */
    fun levelProgress(totalXP: Int): LevelProgress {
        val lv = level(totalXP)
        /**
         * At the cap there is no next level, so both progress and span are 0.
         */
        if (lv >= maxLevel) return LevelProgress(maxLevel, 0, 0)
        val floor = xpToReach(lv)
        val ceil = xpToReach(lv + 1)
        return LevelProgress(lv, totalXP - floor, ceil - floor)
    }
}
