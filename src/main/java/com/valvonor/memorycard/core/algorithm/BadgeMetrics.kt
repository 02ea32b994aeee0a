package com.valvonor.memorycard.core.algorithm

// 决定徽章达成 + 进度的累计指标。各字段默认 0/false。
data class BadgeMetrics(
    val currentStreak: Int = 0,
    val summaryCount: Int = 0,
    val questionCount: Int = 0,
    val totalFocusSeconds: Int = 0,
    val conqueredCount: Int = 0,
    val hasEveningCompletion: Boolean = false,
    val distinctSubjectsCompleted: Int = 0,
    val reviewCount: Int = 0,
)
