/*
 * Immutable settings snapshot; only avatar style and daily review target must be supplied.
 */
package com.valvonor.memorycard.core.data

data class AppSettingsSummary(
    val avatarStyle: String,
    val dailyReviewTarget: Int,
    val homeHeroMode: String = "auto",
    /** 考试冲刺模式。默认关闭。 */
    val examPrepMode: Boolean = false,
    /** 答题即时"叮"反馈。默认开。 */
    val checkInSoundEnabled: Boolean = true,
)
