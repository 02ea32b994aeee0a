/*
 * A serializable earned-badge record whose timestamps are Longs written through IsoDateSerializer;
 * missing update or deletion times decode as null.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class AchievementDTO(
    val id: String,
    val badgeID: String,
    @Serializable(with = IsoDateSerializer::class) val earnedAt: Long,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null,
)
