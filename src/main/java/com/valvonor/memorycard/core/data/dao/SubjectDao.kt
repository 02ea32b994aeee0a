package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.valvonor.memorycard.core.data.entity.SubjectEntity

import kotlinx.coroutines.flow.Flow

/**
 * Data access for [SubjectEntity].
 *
 * Upsert here is an `INSERT OR REPLACE`.
 */
@Dao
interface SubjectDao {

    /**
     * REPLACE deletes any row with the same key and inserts the new one. Every column is
     * overwritten from the passed entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(subject: SubjectEntity)

    /**
     * LIMIT 1 with an id match returns at most one row, or null when the id is absent.
     */
    @Query("SELECT * FROM subject WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): SubjectEntity?

    @Query("SELECT * FROM subject WHERE examId = :examId")
    suspend fun getByExamId(examId: String): List<SubjectEntity>

    /** 未软删的科目（含已归档），按名称排序。 */
    @Query("SELECT * FROM subject WHERE deletedAt IS NULL ORDER BY name")
    suspend fun getAllLive(): List<SubjectEntity>

    /**
     * Unfiltered, so soft-deleted rows are included. It re-emits on every change to the subject
     * table.
     */
    @Query("SELECT * FROM subject ORDER BY name")
    fun observeAll(): Flow<List<SubjectEntity>>

    /**
     * Counts every subject row.
     */
    @Query("SELECT COUNT(*) FROM subject")
    fun count(): Flow<Int>

    /**
     * Bind or rebind a subject to an exam.
     * Sets `examId` only; null unbinds.
     */
    @Query("UPDATE subject SET examId = :examId, updatedAt = :updatedAt WHERE id = :id")
    suspend fun setExamId(id: String, examId: String?, updatedAt: Long)

    /**
     * Clear the exam binding of every subject bound to [examId].
     */
    @Query("UPDATE subject SET examId = NULL, updatedAt = :updatedAt WHERE examId = :examId")
    suspend fun clearExamBinding(examId: String, updatedAt: Long)
}
