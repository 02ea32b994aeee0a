/*
 * Bundles what statistics need into one immutable snapshot, with a shared empty instance.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.SessionSnapshot

/**
 * 统计所需的一次数据快照。
 *
 * @param currentStreak 连续打卡天数。
 */
data class StatsData(
    val sessions: List<SessionSnapshot>,
    val entries: List<EntrySnapshot>,
    /** 题墙用的 session。 */
    val wallSessions: List<WallSession>,
    val subjects: List<SubjectRef>,
    val currentStreak: Int,
) {
    companion object {
        /**
         * All four lists empty and a streak of zero.
         */
        val EMPTY = StatsData(emptyList(), emptyList(), emptyList(), emptyList(), 0)
    }
}
