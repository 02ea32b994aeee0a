/*
 * Holds a settings record for kotlinx.serialization, with the two timestamps kept as Long values
 * and converted through IsoDateSerializer.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * Only the first four properties are required; every other one defaults to null, so input that
 * omits it still decodes and that field reads as null.
 */
@Serializable
data class SettingsDTO(
    val id: String,
    val theme: String,
    val avatarStyle: String,
    val pomodoroMinutes: Int,
    val reviewReminderHour: Int? = null,
    val reviewReminderMinute: Int? = null,
    val examPrepMode: Boolean? = null,
    val pomodoroAlarmSoundID: String? = null,
    val themeSkinID: String? = null,
    val homeHeroMode: String? = null,
    val breakMinutes: Int? = null,
    val checkInSoundEnabled: Boolean? = null,
    val hapticsEnabled: Boolean? = null,
    val dailyNewCardLimit: Int? = null,
    val dailyReviewTarget: Int? = null,
    @Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null,
)
