package com.valvonor.memorycard.core.data

/** 导入结果：导入条数与每日新卡上限。 */
data class ImportResult(
    val importedCount: Int,
    val dailyNewCardLimit: Int,
)
