/*
 * Holds one knowledge point record for kotlinx serialization, with every timestamp kept as a Long
 * and encoded through IsoDateSerializer.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * Fields defaulting to null may be absent when decoding, while id, name, mastery, isCustom,
 * createdAt and reviewStage have no default, so input lacking any of them fails to decode.
 */
@Serializable
data class KnowledgePointDTO(
    val id: String,
    val subjectId: String? = null,
    val name: String,
    val mastery: String,
    val isCustom: Boolean,
    @Serializable(with = IsoDateSerializer::class)
    val createdAt: Long,
    val reviewStage: Int,
    @Serializable(with = IsoDateSerializer::class)
    val nextReviewDate: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val lastReviewedAt: Long? = null,
    val selfTestHint: String? = null,
    val confusionNote: String? = null,
    @Serializable(with = IsoDateSerializer::class)
    val confusionDate: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null
)
