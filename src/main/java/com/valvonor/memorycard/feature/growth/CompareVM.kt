package com.valvonor.memorycard.feature.growth

/** 周对比图 UI 模型 */
data class CompareVM(
    val weekMinutes: Int,
    val deltaMinutes: Int,
    val weekBars: List<Int>,   // 7 days minutes
    val weekBestIndex: Int,
    val mastered: Int,
    val total: Int,
    val weeklyNew: Int,
    val bestDayTitle: String,
    val bestDayDetail: String,
)
