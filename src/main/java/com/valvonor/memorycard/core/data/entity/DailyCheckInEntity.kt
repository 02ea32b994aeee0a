/*
 * Records one daily check-in as a SyncEntity, with day defaulting to 0 and growthStateId to null.
 */
package com.valvonor.memorycard.core.data.entity

data class DailyCheckInEntity(
    override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val day: Long = 0,
    val growthStateId: String? = null
) : SyncEntity
