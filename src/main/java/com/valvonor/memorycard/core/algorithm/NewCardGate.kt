/*
 * Chooses entry ids to release from the new-card pool: candidates pass ImportedCardGate.onCurve
 * and isPooledNew, then the oldest by createdAt are taken up to the remaining daily budget.
 */
package com.valvonor.memorycard.core.algorithm

import kotlin.math.max

object NewCardGate {

    fun toRelease(
        poolCandidates: List<EntrySnapshot>,
        introducedToday: Int,
        limit: Int,
        premium: Boolean,
    ): List<String> {
        // A limit of 10 with 7 introduced leaves 3; going past the limit returns an empty list.
        val budget = max(0, limit - introducedToday)
        if (budget <= 0) return emptyList()
        return ImportedCardGate.onCurve(poolCandidates, premium)
            .filter { MemoryBank.isPooledNew(it) }
            .sortedBy { it.createdAt }
            .take(budget)
            .map { it.id }
    }
}
