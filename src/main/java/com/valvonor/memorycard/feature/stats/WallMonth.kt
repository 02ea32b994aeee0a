package com.valvonor.memorycard.feature.stats

import java.time.YearMonth

/** 一月:标题 yearMonth + 该月 [WallDay] 列表 */
data class WallMonth(
    val yearMonth: YearMonth,
    val days: List<WallDay>,
)
