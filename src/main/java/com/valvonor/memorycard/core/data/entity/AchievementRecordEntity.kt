/*
 * Records one earned badge plus the id, update and deletion timestamps required by SyncEntity.
 */
package com.valvonor.memorycard.core.data.entity

data class AchievementRecordEntity(
    override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val badgeID: String = "",
    val earnedAt: Long = 0L,
    val growthStateId: String? = null,
) : SyncEntity
