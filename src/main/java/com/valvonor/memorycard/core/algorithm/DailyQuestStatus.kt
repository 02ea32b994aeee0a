package com.valvonor.memorycard.core.algorithm

/**
 * 每日任务状态
 */
data class DailyQuestStatus(
    val goalSet: Boolean,
    val focusedPomodoro: Boolean,
    val wroteSummary: Boolean,
    val completedReview: Boolean,
) {
    /** 所有任务完成 */
    val allDone: Boolean
        get() = goalSet && focusedPomodoro && wroteSummary && completedReview
}
