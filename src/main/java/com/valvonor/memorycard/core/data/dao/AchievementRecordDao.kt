/*
 * Declares the Room queries for achievement records: writes go through upsert, and every read
 * skips soft-deleted rows whose deletedAt is set.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AchievementRecordDao {

    @Upsert
    suspend fun upsert(record: AchievementRecordEntity)

    @Query("SELECT * FROM achievement_record WHERE deletedAt IS NULL ORDER BY earnedAt ASC")
    fun observeAll(): Flow<List<AchievementRecordEntity>>

    @Query("SELECT COUNT(*) FROM achievement_record WHERE deletedAt IS NULL")
    fun count(): Flow<Int>

    /**
     * Unlike observeAll, this read is one-shot and has no ORDER BY, so row order is not
     * guaranteed.
     */
    @Query("SELECT * FROM achievement_record WHERE deletedAt IS NULL")
    suspend fun getAllLive(): List<AchievementRecordEntity>
}
