package com.valvonor.memorycard.core.data

/**
 * 首页 Hero 区的输入模型。
 */
data class HeroInput(
    val currentStreak: Int,
    val longestStreak: Int,
    val weekDots: List<Boolean>,
    val todayIndex: Int,
    val focusMonthMinutes: Int,
    val focusWeekMinutes: List<Int>,
    val libraryCount: Int,
    val masteredCount: Int,
    val reviewingCount: Int,
    val newCount: Int,
    val weeklyAdded: Int,
)
