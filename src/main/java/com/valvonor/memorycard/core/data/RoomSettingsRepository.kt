/*
 * Stores app-wide settings in the first settings row of the database and exposes them as a flow of
 * domain `AppSettings`. Every setter goes through `update`, which reads that row, changes one or
 * two fields by copying, stamps the time and upserts the result. Observers get null while no row
 * exists, and setters do nothing until one does.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.dao.AppSettingsDao
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.model.AppSettings
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoomSettingsRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : SettingsRepository {

    private val dao = db.appSettingsDao()

    /**
     * Each emission of the DAO's first row is converted to the domain model, and an absent row
     * passes through as null.
     */
    override fun observeSettings(): Flow<AppSettings?> =
        dao.observeFirst().map { it?.toDomain() }

    override suspend fun setTheme(value: String) = update { it.copy(theme = value) }

    override suspend fun setPomodoroMinutes(value: Int) = update { it.copy(pomodoroMinutes = value) }

    override suspend fun setPomodoroAlarmSoundID(value: String) = update { it.copy(pomodoroAlarmSoundID = value) }

    override suspend fun setDailyReviewTarget(value: Int) = update { it.copy(dailyReviewTarget = value) }

    override suspend fun setDailyNewCardLimit(value: Int) = update { it.copy(dailyNewCardLimit = value) }

    override suspend fun setExamPrepMode(value: Boolean) = update { it.copy(examPrepMode = value) }

    override suspend fun setHomeHeroMode(value: String) = update { it.copy(homeHeroMode = value) }

    /**
     * Hour and minute are written together, so they share one read, one timestamp and one upsert.
     */
    override suspend fun setReviewReminderTime(hour: Int, minute: Int) = update {
        it.copy(reviewReminderHour = hour, reviewReminderMinute = minute)
    }

    override suspend fun setAvatarStyle(value: String) = update { it.copy(avatarStyle = value) }

    override suspend fun setHapticsEnabled(value: Boolean) = update { it.copy(hapticsEnabled = value) }

    override suspend fun setCheckInSoundEnabled(value: Boolean) = update { it.copy(checkInSoundEnabled = value) }

    private suspend fun update(transform: (AppSettingsEntity) -> AppSettingsEntity) {
        // Without a stored settings row there is nothing to change.
        val entity = dao.getFirst() ?: return
        // The timestamp is applied after the transform, so every setter ends with the current time
        // in `updatedAt`.
        val updated = transform(entity).copy(updatedAt = time.nowMillis())
        dao.upsert(updated)
    }
}
