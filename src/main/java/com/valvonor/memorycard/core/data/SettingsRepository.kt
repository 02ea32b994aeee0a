/*
 * Defines app settings access as one observable stream of AppSettings, which may emit null, plus
 * one suspending setter per field, so callers write fields individually and see changes through
 * the flow.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.AppSettings
import kotlinx.coroutines.flow.Flow

/**
 * 应用设置：读取 [AppSettings] 与各项写入口。
 */
interface SettingsRepository {
    fun observeSettings(): Flow<AppSettings?>
    suspend fun setHomeHeroMode(value: String)
    suspend fun setPomodoroMinutes(value: Int)
    suspend fun setTheme(value: String)
    suspend fun setAvatarStyle(value: String)
    suspend fun setExamPrepMode(value: Boolean)
    suspend fun setDailyReviewTarget(value: Int)
    suspend fun setDailyNewCardLimit(value: Int)
    suspend fun setHapticsEnabled(value: Boolean)
    suspend fun setCheckInSoundEnabled(value: Boolean)
    suspend fun setPomodoroAlarmSoundID(value: String)
    /**
     * Hour and minute are written together in a single call.
     */
    suspend fun setReviewReminderTime(hour: Int, minute: Int)
}
