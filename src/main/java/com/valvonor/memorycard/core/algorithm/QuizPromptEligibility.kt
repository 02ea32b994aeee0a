/*
 * Filters entry snapshots down to those that need a self-test prompt, keeping their input order.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 自测提问的纯判定：筛出需要补一句自测题的条目。前提：
 * 条目本体活着、仍在复习、已被调度过、净收获且当前无提问。
 */
object QuizPromptEligibility {
    fun needsPrompt(entries: List<EntrySnapshot>): List<EntrySnapshot> =
        entries.filter {
            // The prompt check uses isBlank, so a whitespace-only prompt also counts as missing.
            it.deletedAt == null &&
                it.inReview &&
                it.nextReviewDate != null &&
                it.isPlainGain &&
                it.quizPrompt.isBlank()
        }
}
