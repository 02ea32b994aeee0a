/*
 * Reads the single live settings row, once or as a Flow, and writes settings through a wrapper
 * that clears deletedAt before the Room upsert.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AppSettingsDao {

    /**
     * Returns null when no live row exists; without ORDER BY, which live row comes first is not
     * fixed.
     */
    @Query("SELECT * FROM app_settings WHERE deletedAt IS NULL LIMIT 1")
    abstract suspend fun getFirst(): AppSettingsEntity?

    @Query("SELECT * FROM app_settings WHERE deletedAt IS NULL LIMIT 1")
    abstract fun observeFirst(): Flow<AppSettingsEntity?>

    /** 外部 upsert：强制 [AppSettingsEntity.deletedAt]=null 后写入，调用方传入的 deletedAt 被忽略，不可用于软删除。 */
    suspend fun upsert(settings: AppSettingsEntity) {
        upsertInternal(settings.copy(deletedAt = null))
    }

    @Upsert
    protected abstract suspend fun upsertInternal(settings: AppSettingsEntity)
}
