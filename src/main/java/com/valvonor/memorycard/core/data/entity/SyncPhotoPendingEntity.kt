/*
 * Room table with one row per photoId, holding a sha256 string and size in bytes.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_photo_pending")
data class SyncPhotoPendingEntity(
    @PrimaryKey val photoId: String,
    val sha256: String,
    val sizeBytes: Long,
)
