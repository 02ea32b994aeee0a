package com.valvonor.memorycard.core.algorithm

/**
 * 复习日志序列化 DTO。
 *
 * `Long` 时间戳字段由 [IsoDateSerializer] 序列化。
 */
@kotlinx.serialization.Serializable
public data class ReviewLogDTO(
    val id: String,
    val cardID: String,
    @kotlinx.serialization.Serializable(with = IsoDateSerializer::class)
    val reviewedAt: Long,
    val rating: Int,
    val elapsedDays: Double,
    val stabilityBefore: Double,
    val difficultyBefore: Double,
    val stateBefore: Int,
    val retrievabilityPredicted: Double,
    val stabilityAfter: Double,
    val difficultyAfter: Double,
    val scheduledDays: Double,
    val stateAfter: Int,
    val requestRetention: Double,
    val maximumInterval: Double,
    val undone: Boolean,
    @kotlinx.serialization.Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @kotlinx.serialization.Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null,
)
