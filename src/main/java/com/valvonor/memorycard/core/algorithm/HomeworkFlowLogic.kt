/*
 * Pure decisions for the continuous timing flow: which phase to resume in, and whether cancelling
 * should drop an untouched session.
 */
package com.valvonor.memorycard.core.algorithm

/** 连续计时流程的纯决策（解析断点 / 关闭丢弃），不依赖 Android / Compose。 */
object HomeworkFlowLogic {
    /** 解析出的断点：进过待记录则直接回到 AFTER；否则按有无计时定 BEFORE/DURING。 */
    fun resumePhase(reachedReflection: Boolean, focusSeconds: Int): HomeworkPhase =
        when {
            // Reaching reflection wins even when no time was recorded.
            reachedReflection -> HomeworkPhase.AFTER
            focusSeconds > 0 -> HomeworkPhase.DURING
            else -> HomeworkPhase.BEFORE
        }

    /**
     * 取消时是否应丢弃该 session：
     * 无计时、未进过待记录、无条目且目标为空 → 丢弃；否则保留。
     */
    fun shouldDiscardOnCancel(
        focusSeconds: Int,
        reachedReflection: Boolean,
        hasEntries: Boolean,
        goalBlank: Boolean,
    ): Boolean = focusSeconds == 0 && !reachedReflection && !hasEntries && goalBlank
}
