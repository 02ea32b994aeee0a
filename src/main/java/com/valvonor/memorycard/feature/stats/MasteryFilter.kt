package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.MasteryStats

/**
 * The mastery board's filter. `subjectId == null` = every subject (the default);
 * a non-null id scopes to that subject. `range` selects the time horizon.
 */
data class MasteryFilter(
    val subjectId: String? = null,
    val range: MasteryStats.Range = MasteryStats.Range.DAYS30,
)
