package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.ReviewCard

/** 测验提示的结果：获得的 XP 与对应卡片。 */
data class InlineQuizPromptResult(
    val gainedXp: Int,
    val card: ReviewCard,
)
