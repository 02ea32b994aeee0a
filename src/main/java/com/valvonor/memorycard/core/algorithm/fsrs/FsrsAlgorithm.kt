/*
 * Holds the FSRS memory formulas built on weights w[0]..w[20]: initial and next difficulty,
 * stability after a recall or a lapse, retrievability after elapsed days, and the conversion of
 * stability into whole days. LongTermScheduler calls these once per grade. Most results pass
 * through toFixed8 and are clamped to fixed ranges.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToLong

class FsrsAlgorithm(private val p: FsrsParameters) {
    
    private val w = p.w
    
    // ==================== 常量 ====================
    val sMin: Double = 0.001
    val decay: Double = -w[20]
    /**
     * The value is chosen so that retrievability equals 0.9 when the elapsed days equal the
     * stability, because (1 + factor)^decay = 0.9.
     */
    val factor: Double = (exp(ln(0.9) / decay) - 1.0).toFixed8()
    /**
     * Scales stability so that retrievability at s * intervalModifier equals requestRetention.
     * With a requestRetention of 0.9 the modifier is exactly 1.
     */
    val intervalModifier: Double = ((p.requestRetention.pow(1.0 / decay) - 1.0) / factor).toFixed8()
    
    // ==================== 公式 ====================
    
    /** 初始稳定性：基于首次评分 */
    fun initStability(g: Rating): Double {
        // AGAIN to EASY read w[0] to w[3], with a floor of 0.1.
        return max(w[g.value - 1], 0.1)
    }
    
    /** 初始难度（约束后） */
    fun initDifficulty(g: Rating): Double {
        // For AGAIN, exp(0) = 1, so the result is w[4] before clamping.
        return constrainDifficulty(w[4] - exp((g.value - 1).toDouble() * w[5]) + 1)
    }
    
    /** 初始难度（原始，未约束） */
    fun initDifficultyRaw(g: Rating): Double {
        return (w[4] - exp((g.value - 1).toDouble() * w[5]) + 1).toFixed8()
    }
    
    /** 难度约束在 [1, 10] */
    private fun constrainDifficulty(r: Double): Double {
        return clamp(r.toFixed8(), 1.0, 10.0)
    }
    
    /** 线性阻尼：高难度增量接近0，低难度近1 */
    private fun linearDamping(deltaD: Double, oldD: Double): Double {
        // When oldD is 10 the change is removed entirely. When oldD is 1 the full deltaD is
        // applied.
        return ((deltaD * (10 - oldD)) / 9).toFixed8()
    }
    
    /** 下一个难度（带均值回归） */
    fun nextDifficulty(d: Double, g: Rating): Double {
        // GOOD gives no change. AGAIN adds 2*w[6], HARD adds w[6] and EASY subtracts w[6].
        val deltaD = -(w[6] * (g.value - 3))
        val dampedD = d + linearDamping(deltaD, d)
        return constrainDifficulty(meanReversion(initDifficultyRaw(Rating.EASY), dampedD))
    }
    
    /** 均值回归：向"简单"难度收敛 */
    private fun meanReversion(initValue: Double, current: Double): Double {
        return (w[7] * initValue + (1 - w[7]) * current).toFixed8()
    }
    
    /** 回忆后的稳定性增长 */
    fun nextRecallStability(d: Double, s: Double, r: Double, g: Rating): Double {
        val hardPenalty = if (g == Rating.HARD) w[15] else 1.0
        val easyBonus = if (g == Rating.EASY) w[16] else 1.0
        // When r = 1 the exp term is 0, so stability stays at s. Lower retrievability gives a
        // larger gain.
        return clamp(
            s * (
                1 +
                exp(w[8]) *
                (11 - d) *
                s.pow(-w[9]) *
                (exp((1 - r) * w[10]) - 1) *
                hardPenalty *
                easyBonus
            ),
            sMin,
            36500.0
        ).toFixed8()
    }
    
    /** 遗忘后的稳定性降低 */
    fun nextForgetStability(d: Double, s: Double, r: Double): Double {
        return clamp(
            (w[11] * d.pow(-w[12]) * ((s + 1).pow(w[13]) - 1) * exp((1 - r) * w[14])),
            sMin,
            36500.0
        ).toFixed8()
    }
    
    /** 遗忘曲线：R(t) = (1 + F*t/S)^C */
    fun forgettingCurve(elapsedDays: Double, stability: Double): Double {
        // This divides by stability, so callers need a positive value. Zero elapsed days gives 1.
        return (1 + factor * elapsedDays / stability).pow(decay).toFixed8()
    }
    
    /** 下次复习间隔（天），最小1天，最大受 maximumInterval 限制 */
    fun nextInterval(s: Double): Int {
        val newInterval = s * intervalModifier
        // For example, s = 0.3 with a modifier of 1 rounds to 0, which is then raised to 1.
        return clamp(newInterval.roundToLong().toDouble(), 1.0, p.maximumInterval).toInt()
    }
}
