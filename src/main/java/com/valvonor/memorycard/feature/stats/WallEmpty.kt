package com.valvonor.memorycard.feature.stats

/**
 * 墙的空态类别:零数据(NO_DATA)与筛选无结果(NO_MATCH)。
 */
enum class WallEmpty { NO_DATA, NO_MATCH }
