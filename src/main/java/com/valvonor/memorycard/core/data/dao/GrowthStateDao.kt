package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class GrowthStateDao {

    @Query("SELECT * FROM growth_state WHERE deletedAt IS NULL LIMIT 1")
    abstract fun observeFirst(): Flow<GrowthStateEntity?>

    @Query("SELECT COUNT(*) FROM growth_state WHERE deletedAt IS NULL")
    abstract fun count(): Flow<Int>

    @Query("SELECT * FROM growth_state WHERE deletedAt IS NULL LIMIT 1")
    abstract suspend fun getFirst(): GrowthStateEntity?

    @Query("UPDATE growth_state SET reviewCount = :count, updatedAt = :now WHERE deletedAt IS NULL")
    abstract suspend fun rollbackReviewCount(count: Int, now: Long)

    /** 外部 upsert：强制 [GrowthStateEntity.deletedAt]=null 后写入，与 [AppSettingsDao.upsert] 相同。 */
    suspend fun upsert(state: GrowthStateEntity) {
        upsertInternal(state.copy(deletedAt = null))
    }

    @Upsert
    protected abstract suspend fun upsertInternal(state: GrowthStateEntity)
}
