package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.MemoryCardStatus
import com.valvonor.memorycard.core.algorithm.ReviewTiming

/**
 * 卡片编辑器加载现有卡片时的快照：主题文本 + 出题题干（[quizPrompt]） + 主/出题图清单 + 是否已在复习区 +
 * FSRS 当前量（状态/落位/读数）+ 学科名 + [isMarkdown]（markdown 预览模式开关）。
 */
data class MemoryCardDetail(
    val id: String,
    val text: String,
    /** 该条目现有的出题题干——编辑器题干字段的回显起点。 */
    val quizPrompt: String,
    val mainPhotos: List<DetailPhoto>,
    val quizPhotos: List<DetailPhoto>,
    /** 是否已进入 FSRS 复习区。 */
    val inReview: Boolean,
    /** FSRS 状态。 */
    val status: MemoryCardStatus,
    val timing: ReviewTiming,
    val fsrsReps: Int,
    /** 主题学科名（可为 null）。 */
    val subjectName: String?,
    /** markdown 预览模式开关。 */
    val isMarkdown: Boolean,
)
