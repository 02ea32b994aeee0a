/*
 * Room table keyed by collection and id together, keeping one updatedAt per pair.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity

@Entity(
    tableName = "sync_shadow",
    primaryKeys = ["collection", "id"],
)
data class SyncShadowEntity(
    val collection: String,
    val id: String,
    val updatedAt: Long,
)
