/*
 * Room key-value table where each stateKey maps to one string stateValue.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_state")
data class SyncStateEntity(
    @PrimaryKey val stateKey: String,
    val stateValue: String,
)
