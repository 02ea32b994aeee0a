/*
 * Holds one settings record with update and nullable deletion timestamps. Fields left unset take
 * the defaults declared here.
 */
package com.valvonor.memorycard.core.model

/**
 * Generated equality and copy cover every field, including updatedAt and deletedAt.
 */
data class AppSettings(
    val id: String,
    val pomodoroMinutes: Int,
    val examPrepMode: Boolean,
    val updatedAt: Long,
    val deletedAt: Long?,
    val theme: String = "system",
    val pomodoroAlarmSoundID: String = "alarm_happybells",
    val dailyReviewTarget: Int = 30,
    val homeHeroMode: String = "auto",
    val reviewReminderHour: Int = 18,
    val reviewReminderMinute: Int = 0,
    /** 每日新卡數上限。 */
    val dailyNewCardLimit: Int = DEFAULT_DAILY_NEW_CARD_LIMIT,
    /** 頭像形象風格。 */
    val avatarStyle: String = "tree",
    /** 是否開啟觸覺回饋。 */
    val hapticsEnabled: Boolean = true,
    /** 打卡時是否播放音效。 */
    val checkInSoundEnabled: Boolean = true,
) {
    /**
     * Other code can reuse this constant instead of repeating the number.
     */
    companion object {
        /** The dailyNewCardLimit default above. */
        const val DEFAULT_DAILY_NEW_CARD_LIMIT = 10
    }
}
