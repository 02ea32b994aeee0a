/*
 * Bundles growth, session and entry snapshots with earned badge ids, avatar style and daily review
 * target into one value that GrowthRepository emits.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.GrowthSnapshot
import com.valvonor.memorycard.core.algorithm.SessionSnapshot

data class GrowthData(
    val growth: GrowthSnapshot,
    val sessions: List<SessionSnapshot>,
    val entries: List<EntrySnapshot>,
    val earnedBadgeIds: Set<String>,
    val avatarStyle: String,
    val dailyReviewTarget: Int,
) {
    companion object {
        /**
         * Default value with a fresh GrowthSnapshot, empty lists and set, avatar style "tree" and
         * a daily review target of 30.
         */
        val EMPTY = GrowthData(
            growth = GrowthSnapshot(),
            sessions = emptyList(),
            entries = emptyList(),
            earnedBadgeIds = emptySet(),
            avatarStyle = "tree",
            dailyReviewTarget = 30,
        )
    }
}
