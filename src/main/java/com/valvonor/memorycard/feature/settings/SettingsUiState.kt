/*
 * Holds one snapshot of the settings screen's values, with a default for every field. Because one
 * field is a ByteArray, equals and hashCode are written by hand: the generated versions would
 * compare and hash the array by identity. Every field that equals compares is also mixed into
 * hashCode, so equal states always hash equally. Any new field must be added to both methods, or
 * states differing only in that field will compare as equal.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.data.ReviewReminderDefaults
import com.valvonor.memorycard.core.model.AppSettings
import com.valvonor.memorycard.core.model.PomodoroAlarmSound

/**
 * The default instance has loaded set to false. Until other values are supplied, its strings are
 * fixed literals, its numbers come from literals or shared constants, and studentName and
 * appVersionName are empty.
 */
data class SettingsUiState(
    val theme: String = "system",
    val pomodoroMinutes: Int = 25,
    val alarmSoundId: String = PomodoroAlarmSound.defaultSound.id,
    val dailyReviewTarget: Int = 30,
    val examPrepMode: Boolean = false,
    val homeHeroMode: String = "auto",
    val reviewReminderHour: Int = ReviewReminderDefaults.HOUR,
    val reviewReminderMinute: Int = ReviewReminderDefaults.MINUTE,
    val dailyNewCardLimit: Int = AppSettings.DEFAULT_DAILY_NEW_CARD_LIMIT,
    val avatarStyle: String = "tree",
    val hapticsEnabled: Boolean = true,
    val checkInSoundEnabled: Boolean = true,
    val premium: Boolean = false,
    val selfUpdateEnabled: Boolean = false,
    val appVersionName: String = "",
    val diagnosticsEnabled: Boolean = true,
    val studentName: String = "",
    val avatarKey: String? = null,
    val avatarImageData: ByteArray? = null,
    val profileLabel: String? = null,
    val loaded: Boolean = false,
) {
    // Avatar bytes are compared by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        // Same reference means every field matches, so the field checks are skipped.
        if (this === other) return true
        // Null or any other type is never equal.
        if (other !is SettingsUiState) return false
        // Avatar clause: equal only when both arrays are null or hold the same bytes. For example,
        // two separate arrays of [1, 2] match, while null against an empty array does not.
        return theme == other.theme &&
            pomodoroMinutes == other.pomodoroMinutes &&
            alarmSoundId == other.alarmSoundId &&
            dailyReviewTarget == other.dailyReviewTarget &&
            examPrepMode == other.examPrepMode &&
            homeHeroMode == other.homeHeroMode &&
            reviewReminderHour == other.reviewReminderHour &&
            reviewReminderMinute == other.reviewReminderMinute &&
            dailyNewCardLimit == other.dailyNewCardLimit &&
            avatarStyle == other.avatarStyle &&
            hapticsEnabled == other.hapticsEnabled &&
            checkInSoundEnabled == other.checkInSoundEnabled &&
            premium == other.premium &&
            selfUpdateEnabled == other.selfUpdateEnabled &&
            appVersionName == other.appVersionName &&
            diagnosticsEnabled == other.diagnosticsEnabled &&
            studentName == other.studentName &&
            avatarKey == other.avatarKey &&
            (if (avatarImageData != null) avatarImageData.contentEquals(other.avatarImageData) else other.avatarImageData == null) &&
            profileLabel == other.profileLabel &&
            loaded == other.loaded
    }

    /**
     * Mirrors equals field by field.
     */
    override fun hashCode(): Int {
        // Standard 31-multiplier polynomial hash; Int overflow wraps around without error.
        var result = theme.hashCode()
        // An Int is used directly as its own hash.
        result = 31 * result + pomodoroMinutes
        result = 31 * result + alarmSoundId.hashCode()
        result = 31 * result + dailyReviewTarget
        result = 31 * result + examPrepMode.hashCode()
        result = 31 * result + homeHeroMode.hashCode()
        result = 31 * result + reviewReminderHour
        result = 31 * result + reviewReminderMinute
        result = 31 * result + dailyNewCardLimit
        result = 31 * result + avatarStyle.hashCode()
        result = 31 * result + hapticsEnabled.hashCode()
        result = 31 * result + checkInSoundEnabled.hashCode()
        result = 31 * result + premium.hashCode()
        result = 31 * result + selfUpdateEnabled.hashCode()
        result = 31 * result + appVersionName.hashCode()
        result = 31 * result + diagnosticsEnabled.hashCode()
        result = 31 * result + studentName.hashCode()
        // A null nullable field contributes 0.
        result = 31 * result + (avatarKey?.hashCode() ?: 0)
        // Hashes the bytes themselves, matching contentEquals, so equal images give equal hashes.
        result = 31 * result + (avatarImageData?.contentHashCode() ?: 0)
        result = 31 * result + (profileLabel?.hashCode() ?: 0)
        result = 31 * result + loaded.hashCode()
        return result
    }
}
