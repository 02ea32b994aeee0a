package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.MasteryStats
import com.valvonor.memorycard.core.data.SubjectRef

/** 掌握度信任页 state. */
data class MasteryUiState(
    val loading: Boolean = false,
    /** Snapshot from [MasteryStats]; null while loading. */
    val snapshot: MasteryStats.Snapshot? = null,
    val subjects: List<SubjectRef> = emptyList(),
    val filter: MasteryFilter = MasteryFilter(),
)
