/*
 * Serializable record of one daily check-in; its day and optional update and deletion stamps go
 * through IsoDateSerializer.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class DailyCheckInDTO(
    val id: String,
    @Serializable(with = IsoDateSerializer::class) val day: Long,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null,
)
