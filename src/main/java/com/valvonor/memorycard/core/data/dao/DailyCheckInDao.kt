/*
 * Room access to daily_check_in: an upsert, two flows (live rows ordered by day, and their count)
 * and a one-shot read of live rows. Every read skips rows with deletedAt set, so soft-deleting a
 * check-in means upserting it with deletedAt filled in.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DailyCheckInDao {
    @Upsert
    suspend fun upsert(checkIn: DailyCheckInEntity)

    /** 未软删的打卡记录，按 day ASC。 */
    @Query("SELECT * FROM daily_check_in WHERE deletedAt IS NULL ORDER BY day ASC")
    fun observeAll(): Flow<List<DailyCheckInEntity>>

    /** 累计打卡条数（不含已软删）。 */
    @Query("SELECT COUNT(*) FROM daily_check_in WHERE deletedAt IS NULL")
    fun count(): Flow<Int>

    /** 所有未软删的打卡记录。 */
    @Query("SELECT * FROM daily_check_in WHERE deletedAt IS NULL")
    suspend fun getAllLive(): List<DailyCheckInEntity>
}
