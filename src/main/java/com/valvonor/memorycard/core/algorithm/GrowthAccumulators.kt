/*
 * Combines growth counters from several records by taking the largest value of each field
 * separately, so the result can mix fields from different records.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 成长数据累加器。
 */
data class GrowthAccumulators(
    val currentStreak: Int,
    val longestStreak: Int,
    val totalXP: Int,
    val reviewCount: Int,
    val makeupCards: Int,
) {
    companion object {
        /**
         * All-zero counters, returned when there is nothing to merge.
         */
        val ZERO = GrowthAccumulators(0, 0, 0, 0, 0)

        /**
         * 跨档合并累加值，取各字段 max。
         */
        fun merge(a: GrowthAccumulators, b: GrowthAccumulators): GrowthAccumulators =
            GrowthAccumulators(
                currentStreak = maxOf(a.currentStreak, b.currentStreak),
                longestStreak = maxOf(a.longestStreak, b.longestStreak),
                totalXP = maxOf(a.totalXP, b.totalXP),
                reviewCount = maxOf(a.reviewCount, b.reviewCount),
                makeupCards = maxOf(a.makeupCards, b.makeupCards),
            )

        /**
         * Folds the list pairwise with merge; an empty list gives ZERO, and a single row comes
         * back unchanged.
         */
        fun merge(rows: List<GrowthAccumulators>): GrowthAccumulators =
            rows.reduceOrNull { acc, x -> merge(acc, x) } ?: ZERO
    }
}
