/*
 * Room access to the exams table: an upsert, flows of live exams (newest createdAt first) and
 * their count, a lookup by id, and a one-shot read of all live rows.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.ExamEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ExamDao {
    @Upsert
    suspend fun upsert(exam: ExamEntity)

    @Query("SELECT * FROM exams WHERE deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<ExamEntity>>

    @Query("SELECT COUNT(*) FROM exams WHERE deletedAt IS NULL")
    fun count(): Flow<Int>

    /**
     * Unlike the other reads, this one does not filter on deletedAt, so a soft-deleted exam is
     * still returned; the result is null only when no row has that id.
     */
    @Query("SELECT * FROM exams WHERE id = :id")
    suspend fun getById(id: String): ExamEntity?

    /** 所有未软删的考试记录。 */
    @Query("SELECT * FROM exams WHERE deletedAt IS NULL")
    suspend fun getAllLive(): List<ExamEntity>
}
