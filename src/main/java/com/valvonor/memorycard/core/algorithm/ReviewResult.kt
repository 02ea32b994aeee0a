package com.valvonor.memorycard.core.algorithm

/** 复习结果：下一次的记忆状态 + 这步的诊断（[ReviewOutcome]）。 */
data class ReviewResult(
    val state: FsrsCardState,
    val outcome: ReviewOutcome,
)
