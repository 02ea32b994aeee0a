package com.valvonor.memorycard.core.data

import java.time.Instant
import java.time.LocalDate

/**
 * 「成长」视图需要的展示模型。
 */
data class GrowthSummary(
    val currentStreak: Int,
    val totalXP: Int,
    val todayXP: Int,
    val todayXPDate: Instant?,
    val lastActiveDate: Instant?,
    val lastCheckInCelebrationDate: Instant?,
    val checkInDays: List<LocalDate>,
)
