/*
 * A subject's daily state: not started, in progress, or completed.
 */
package com.valvonor.memorycard.core.algorithm

sealed interface SubjectTodayStatus {
    data object NotStarted : SubjectTodayStatus
    data object InProgress : SubjectTodayStatus
    /**
     * todayStatus floors total seconds to minutes: 150 s gives 2.
     */
    data class Completed(val minutes: Int) : SubjectTodayStatus
}
