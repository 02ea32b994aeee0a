/*
 * Serializable subject record, where examId, updatedAt and deletedAt default to null when absent
 * from input.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * updatedAt and deletedAt are held as Long but encoded through IsoDateSerializer.
 */
@Serializable
data class SubjectDTO(
    val id: String,
    val name: String,
    val iconEmoji: String,
    val colorKey: String,
    val order: Int,
    val isArchived: Boolean,
    val examId: String? = null,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null
)
