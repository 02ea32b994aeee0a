/*
 * Sizes how many due reviews to load in each round. Callers take firstBatchSize first, then pass
 * the current limit to nextLimit each time the user continues. Negative due counts load nothing.
 */
package com.valvonor.memorycard.core.algorithm

/** 每轮最多复习 30 条；超出时分批加载。纯逻辑。 */
object ReviewBatch {
    /**
     * Example: 75 due loads 30, then 60, then 75. isCapped is true because 75 > 30.
     */
    const val dailyCap = 30

    /** 首批要加载的 limit：min(总量, 每轮上限)。 */
    fun firstBatchSize(
        dueCount: Int,
        cap: Int = dailyCap,
    ): Int = minOf(maxOf(dueCount, 0), cap)

    /** 点"继续"后扩大的 limit：当前 + 每轮上限，钳到总量。 */
    fun nextLimit(
        current: Int,
        total: Int,
        cap: Int = dailyCap,
    ): Int = minOf(current + cap, total)

    /** 是否超出每轮上限。 */
    fun isCapped(
        dueCount: Int,
        cap: Int = dailyCap,
    ): Boolean = dueCount > cap
}
