/*
 * Declares Room queries over `homework_session`. Most reads keep only rows with NULL `studentId`
 * and NULL `deletedAt`. Soft-deleted rows, those with a `deletedAt` timestamp, are read through
 * separate queries, and hardDeleteById and delete remove rows outright.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert

import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface HomeworkSessionDao {
    /**
     * Emits live sessions, newest `createdAt` first.
     */
    @Query("SELECT * FROM homework_session WHERE studentId IS NULL AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeAll(): Flow<List<HomeworkSessionEntity>>

    /**
     * Applies no `deletedAt` or `studentId` filter, so soft-deleted sessions are returned as well.
     */
    @Query("SELECT * FROM homework_session WHERE id = :id")
    suspend fun getById(id: String): HomeworkSessionEntity?

    @Upsert
    suspend fun upsert(session: HomeworkSessionEntity)

    @Delete
    suspend fun delete(session: HomeworkSessionEntity)

    @Query("SELECT * FROM homework_session WHERE studentId IS NULL AND deletedAt IS NULL")
    suspend fun getAllLive(): List<HomeworkSessionEntity>

    @Query("SELECT COUNT(*) FROM homework_session WHERE studentId IS NULL AND deletedAt IS NULL")
    fun count(): Flow<Int>

    @Query("DELETE FROM homework_session WHERE id = :id")
    suspend fun hardDeleteById(id: String)

    /**
     * Applies no `studentId` filter, unlike the live queries; the most recently deleted rows come
     * first.
     */
    @Query("SELECT * FROM homework_session WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC")
    fun observeDeleted(): Flow<List<HomeworkSessionEntity>>

    @Query("SELECT * FROM homework_session WHERE deletedAt IS NOT NULL")
    suspend fun getAllDeleted(): List<HomeworkSessionEntity>

    /**
     * The comparison is strict: a row deleted exactly at `cutoff` is not returned.
     */
    @Query("SELECT * FROM homework_session WHERE deletedAt IS NOT NULL AND deletedAt < :cutoff")
    suspend fun getDeletedBefore(cutoff: Long): List<HomeworkSessionEntity>

    /**
     * 返回所有带 importGroupName 的 session 的 id + importGroupName。
     *
     * 注意：**不**过滤 deletedAt，软删除的 session 也会返回。
     */
    @Query("SELECT id, importGroupName FROM homework_session WHERE importGroupName IS NOT NULL")
    suspend fun getImportStagingRefs(): List<ImportStagingRef>
}
