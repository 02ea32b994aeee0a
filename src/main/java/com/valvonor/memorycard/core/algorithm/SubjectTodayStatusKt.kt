@file:JvmName("SubjectTodayStatusKt")

package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.SessionStatus

/**
 * 从 session 列表算单科当日状态。纯函数。
 *
 * 规则：sessions 空 → NotStarted；任一 [SessionStatus.IN_PROGRESS] → InProgress；
 * 否则 focusSeconds 累加后 / 60 → Completed(minutes)。
 */
fun todayStatus(sessions: List<SessionSnapshot>): SubjectTodayStatus {
    if (sessions.isEmpty()) return SubjectTodayStatus.NotStarted
    // One running session outranks any finished ones.
    if (sessions.any { it.status == SessionStatus.IN_PROGRESS }) return SubjectTodayStatus.InProgress
    val totalSec = sessions.sumOf { it.focusSeconds }
    // Integer division rounds down: 119 seconds gives Completed(1), and under 60 gives
    // Completed(0).
    return SubjectTodayStatus.Completed(totalSec / 60)
}
