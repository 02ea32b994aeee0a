package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.algorithm.ReviewTiming

/**
 * 卡片列表的读模型：卡片文本、题干、学科信息（subjectId/Name/ColorKey）、
 * 记忆强度 [tier]、落位 [timing]、可提取性 [retrievability] 与描边标记 [showHalo]。
 */
data class MemoryCardRow(
    val id: String,
    val frontText: String,
    val text: String,
    val quizPrompt: String,
    val subjectId: String?,
    val subjectName: String?,
    val subjectColorKey: String?,
    val tier: MemoryStrength.Tier,
    val timing: ReviewTiming,
    /** FSRS 可提取性。 */
    val retrievability: Double,
    val showHalo: Boolean,
)
