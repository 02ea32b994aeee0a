/*
 * Declares the Room queries for review_log. Live rows are those with a null deletedAt, and
 * markUndone stamps undoneAt and updatedAt together.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.valvonor.memorycard.core.data.entity.ReviewLogEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface ReviewLogDao {
    /**
     * ABORT makes inserting a log with an existing primary key throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(log: ReviewLogEntity)

    @Query("SELECT * FROM review_log WHERE deletedAt IS NULL ORDER BY reviewedAt DESC")
    fun observeLive(): Flow<List<ReviewLogEntity>>

    @Query(
        """
        SELECT * FROM review_log
         WHERE cardID = :cardID AND deletedAt IS NULL AND undoneAt IS NULL
         ORDER BY reviewedAt DESC LIMIT 1
        """
    )
    /**
     * Returns at most one log: the card's latest one that is neither deleted nor undone, or an
     * empty list.
     */
    suspend fun forCard(cardID: String): List<ReviewLogEntity>

    @Query("SELECT COUNT(*) FROM review_log WHERE deletedAt IS NULL")
    suspend fun countLive(): Int

    /**
     * Unlike the other reads, this lookup does not filter on deletedAt.
     */
    @Query("SELECT * FROM review_log WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): ReviewLogEntity?

    @Query("UPDATE review_log SET undoneAt = :now, updatedAt = :now WHERE id = :id")
    suspend fun markUndone(id: String, now: Long)
}
