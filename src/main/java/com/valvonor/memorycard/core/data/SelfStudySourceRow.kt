package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.SelfStudyScope

/**
 * 抽题的候选项：作用域 + 用于 UI 展示的标题 + 该作用域下的候选条目数。
 */
data class SelfStudySourceRow(
    val scope: SelfStudyScope,
    val title: String,
    val count: Int,
    val subjectName: String? = null,
    val subjectId: String? = null,
)
