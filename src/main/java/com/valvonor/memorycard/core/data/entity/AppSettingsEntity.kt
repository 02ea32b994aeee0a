/*
 * Holds one app settings record that satisfies SyncEntity through its id, updatedAt and nullable
 * deletedAt.
 */
package com.valvonor.memorycard.core.data.entity

/**
 * Only the first five parameters need values; omitting the rest yields an 18:00 reminder,
 * five-minute breaks, 30 daily reviews and 10 new cards.
 */
data class AppSettingsEntity(
    override val id: String,
    val pomodoroMinutes: Int,
    val examPrepMode: Boolean,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val theme: String = "system",
    val avatarStyle: String = "tree",
    val reviewReminderHour: Int = 18,
    val reviewReminderMinute: Int = 0,
    val pomodoroAlarmSoundID: String = "alarm_happybells",
    val themeSkinID: String = "warmPaper",
    val checkInSoundEnabled: Boolean = true,
    val homeHeroMode: String = "auto",
    val breakMinutes: Int = 5,
    val dailyReviewTarget: Int = 30,
    val dailyNewCardLimit: Int = 10,
    val hapticsEnabled: Boolean = true,
    val studentId: String? = null
) : SyncEntity
