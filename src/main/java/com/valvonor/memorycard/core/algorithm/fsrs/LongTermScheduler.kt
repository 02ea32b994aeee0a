/*
 * Applies one review to a card. It computes candidate stability and difficulty for all four
 * grades, turns each stability into a day interval, forces those intervals into increasing order,
 * and then keeps the values for the chosen grade. New cards use the initial formulas. Other cards
 * use retrievability based on the days since their last review. Every returned card is in REVIEW
 * state.
 */
package com.valvonor.memorycard.core.algorithm.fsrs

import java.time.Instant
import kotlin.math.max
import kotlin.math.min

class LongTermScheduler(private val algo: FsrsAlgorithm) {
    
    /**
     * 核心复习逻辑（长期调度器专用）
     *
     * @param card 当前卡片
     * @param grade 用户评分
     * @param reviewTime 复习时间
     * @return 更新后的卡片
     */
    fun review(
        card: Card,
        grade: Rating,
        reviewTime: Instant
    ): Card {
        // 计算经过天数
        val isNew = card.state == CardState.NEW
        // Without a previous review there is no gap to measure, so retrievability is not needed.
        val elapsedDays = if (isNew || card.lastReview == null) {
            0.0
        } else {
            dateDiffInDays(card.lastReview, reviewTime)
        }

        val reps = card.reps + 1

        // 计算新的稳定性和难度
        val stabilityDifficulty = mutableMapOf<Rating, StabilityDifficulty>()

        if (isNew) {
            // 新卡：使用初始稳定性和难度
            for (r in Rating.entries) {
                stabilityDifficulty[r] = StabilityDifficulty(
                    stability = algo.initStability(r),
                    difficulty = algo.initDifficulty(r)
                )
            }
        } else {
            // 复习卡：根据遗忘曲线计算
            val retrievability = algo.forgettingCurve(elapsedDays, card.stability)
            for (r in Rating.entries) {
                val nextD = algo.nextDifficulty(card.difficulty, r)
                val nextS = if (r == Rating.AGAIN) {
                    // The result is min(max(stability, sMin), forgetS), so a lapse never leaves
                    // stability above the forget formula's value.
                    val forgetS = algo.nextForgetStability(card.difficulty, card.stability, retrievability)
                    clamp(card.stability, algo.sMin, forgetS)
                } else {
                    algo.nextRecallStability(card.difficulty, card.stability, retrievability, r)
                }
                stabilityDifficulty[r] = StabilityDifficulty(
                    stability = nextS,
                    difficulty = nextD
                )
            }
        }

        // 计算各评分的间隔
        val easyInterval = algo.nextInterval(stabilityDifficulty.getValue(Rating.EASY).stability)
        val goodInterval = algo.nextInterval(stabilityDifficulty.getValue(Rating.GOOD).stability)
        val hardInterval = algo.nextInterval(stabilityDifficulty.getValue(Rating.HARD).stability)
        val againInterval = algo.nextInterval(stabilityDifficulty.getValue(Rating.AGAIN).stability)

        // 确保间隔递增
        val nextGoodInterval = max(goodInterval, hardInterval + 1)
        val nextEasyInterval = max(easyInterval, nextGoodInterval + 1)

        // 计算调度间隔
        val scheduledInterval = when (grade) {
            Rating.EASY -> nextEasyInterval
            Rating.GOOD -> nextGoodInterval
            // HARD is always at least one day beyond the AGAIN interval.
            Rating.HARD -> max(hardInterval, againInterval + 1)
            // AGAIN is never scheduled longer than HARD.
            Rating.AGAIN -> min(againInterval, hardInterval)
        }

        val sd = stabilityDifficulty.getValue(grade)
        // Lapses count only AGAIN on cards that were already past NEW.
        val lapses = card.lapses + if (isNew) 0 else if (grade == Rating.AGAIN) 1 else 0

        return card.copy(
            due = addDays(reviewTime, scheduledInterval.toDouble()),
            stability = sd.stability,
            difficulty = sd.difficulty,
            elapsedDays = if (isNew) 0.0 else elapsedDays,
            scheduledDays = scheduledInterval.toDouble(),
            reps = reps,
            lapses = lapses,
            state = CardState.REVIEW,
            lastReview = reviewTime
        )
    }

    /**
     * 稳定性/难度临时对。
     */
    private data class StabilityDifficulty(val stability: Double, val difficulty: Double)
}
