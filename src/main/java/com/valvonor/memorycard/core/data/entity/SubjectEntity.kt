/*
 * Maps a row of the Room table subject, carrying the SyncEntity id and timestamps plus display and
 * ordering fields; every other field has a default, so a row can be built from id, updatedAt and
 * deletedAt alone.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "subject",
    indices = [
        Index(name = "idx_subject_exam_id", value = ["exam_id"]),
        Index(name = "idx_subject_deleted_at", value = ["deleted_at"]),
    ],
)
data class SubjectEntity(
    @PrimaryKey override val id: String,
    @ColumnInfo(name = "updated_at")
    override val updatedAt: Long,
    @ColumnInfo(name = "deleted_at")
    override val deletedAt: Long?,
    val name: String = "",
    val iconEmoji: String = "",
    val colorKey: String = "",
    val order: Int = 0,
    val isArchived: Boolean = false,
    @ColumnInfo(name = "exam_id")
    val examId: String? = null,
) : SyncEntity
