package com.valvonor.memorycard.core.data

/**
 * 可复习卡保存结果。
 */
data class MemoryCardSaveResult(
    val gainedXp: Int,
)
