/*
 * Serializable exam record with an id, a name and a required date; the creation, update, deletion
 * and prep-start times are optional and default to null, and every timestamp is converted by
 * IsoDateSerializer.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class ExamDTO(
    val id: String,
    val name: String,
    @Serializable(with = IsoDateSerializer::class)
    val date: Long,
    @Serializable(with = IsoDateSerializer::class)
    val createdAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val prepStartDate: Long? = null
)
