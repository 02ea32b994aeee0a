package com.valvonor.memorycard.core.data

/**
 * 首页待办/提醒的聚合快照：开放问题、待复习数、leech 数与测验提示数。
 */
data class HomeTodo(
    val openQuestions: List<QuestionSummary>,
    val dueReviewCount: Int,
    val leechCount: Int,
    /** 测验提示词条数。 */
    val quizPromptCount: Int = 0,
)
