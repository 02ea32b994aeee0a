package com.valvonor.memorycard.core.algorithm

/** 顽固卡纯规则：已毕业且 lapses 过高的卡。 */
object LeechEligibility {
    /**
     * Once a leech is handled it is flagged again after 2 more lapses. With dismissed at 0 it
     * flags at 4 lapses; marked at 5, it flags again at 7.
     */
    const val threshold: Int = 4
    const val retriggerStep: Int = 2

    /** 顽固卡 = 未删除 + 已毕业(inReview) + 有到期日 + lapses≥阈值 + 上次确认后新增 ≥2 lapses。 */
    fun leeches(entries: List<EntrySnapshot>): List<EntrySnapshot> = entries.filter { e ->
        e.deletedAt == null && e.inReview && e.nextReviewDate != null
            && e.lapses >= threshold
            && e.lapses >= e.leechDismissedLapses + retriggerStep
    }

    /** 标记已处理（返回新快照，leechDismissedLapses 置为当前 lapses；纯）。 */
    fun markHandled(entry: EntrySnapshot): EntrySnapshot =
        entry.copy(leechDismissedLapses = entry.lapses)
}
