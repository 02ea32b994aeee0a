package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

// ---------------------------------------------------------------------------
// MARK: - Growth DTO
// ---------------------------------------------------------------------------

@Serializable
data class GrowthDTO(
    val id: String,
    val currentStreak: Int,
    val longestStreak: Int,
    @Serializable(with = IsoDateSerializer::class)
    val lastActiveDate: Long? = null,
    val totalXP: Int,
    @Serializable(with = IsoDateSerializer::class)
    val aiCallDate: Long? = null,
    val aiCallCount: Int,
    val reviewCount: Int,
    val makeupCards: Int? = null,
    @Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null,
    val pendingMakeupCardCelebration: Boolean? = null,
    @Serializable(with = IsoDateSerializer::class)
    val lastCheckInCelebrationDate: Long? = null,
    val todayXP: Int? = null,
    @Serializable(with = IsoDateSerializer::class)
    val todayXPDate: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val dailyReviewBonusDate: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val chestBonusDate: Long? = null,
)
