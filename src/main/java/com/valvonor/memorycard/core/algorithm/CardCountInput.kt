package com.valvonor.memorycard.core.algorithm

// 卡片数设置区的输入解析（纯函数）。
object CardCountInput {
    /** 合法输入上限。 */
    const val MAX = 999

    /** 新卡上限合法输入的下限：0。 */
    const val NEW_CARD_LIMIT_MIN = 0

    /** 复习目标合法输入的下限：1。 */
    const val REVIEW_TARGET_MIN = 1

    /**
     * trim→Int?→范围检查：min≤v≤max → v；非数字/越界 → null。
     */
    fun parse(raw: String, min: Int, max: Int): Int? =
        raw.trim().toIntOrNull()?.takeIf { it in min..max }
}
