/*
 * Buckets a card into a strength tier from mastery and stability, then tallies the tiers into a
 * spectrum.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.MasteryState

object MemoryStrength {
    const val recognizableStability = 1.0
    const val familiarStability = 7.0

    enum class Tier { UNFAMILIAR, RECOGNIZABLE, FAMILIAR, SOLID }

    /**
     * Thresholds are inclusive: stability 7.0 is FAMILIAR, 1.0 is RECOGNIZABLE and below 1.0 is
     * UNFAMILIAR; mastery gives SOLID whatever the stability.
     */
    fun tier(mastery: MasteryState, stability: Double): Tier = when {
        mastery == MasteryState.MASTERED -> Tier.SOLID
        stability >= familiarStability -> Tier.FAMILIAR
        stability >= recognizableStability -> Tier.RECOGNIZABLE
        else -> Tier.UNFAMILIAR
    }

    data class Spectrum(val total: Int, val counts: Map<Tier, Int>) {
        fun count(t: Tier) = counts[t] ?: 0
    }

    fun spectrum(tiers: List<Tier>): Spectrum =
        Spectrum(tiers.size, tiers.groupingBy { it }.eachCount())
}
