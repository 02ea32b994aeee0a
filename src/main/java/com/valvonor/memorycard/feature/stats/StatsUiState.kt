/*
 * Holds everything the Stats screen renders as one immutable value, produced by
 * StatsPresenter.build.
 */
package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.data.SubjectRef
import java.time.LocalDate

/**
 * The defaults describe the state before any data arrives: loading is true, every count is zero,
 * every list and selection is empty, and the pie starts on the week range with an empty Result.
 */
data class StatsUiState(
    val loading: Boolean = true,
    val streak: Int = 0,
    val libraryCount: Int = 0,
    val dueCount: Int = 0,
    val monthFocusHours: Int = 0,

    val pieRange: StudyTimeStats.Range = StudyTimeStats.Range.WEEK,
    val pie: StudyTimeStats.Result = StudyTimeStats.Result(0, emptyList()),

    val query: String = "",
    val selectedSubjectId: String? = null,
    val showAll: Boolean = false,
    val selectedDayStart: LocalDate? = null,
    val hasChips: Boolean = false,
    val visibleChips: List<SubjectRef> = emptyList(),
    val overflowChips: List<SubjectRef> = emptyList(),
    val months: List<WallMonth> = emptyList(),
    val totalMatching: Int = 0,
    val emptyReason: WallEmpty? = null,
    val hasLockedHistory: Boolean = false,
    val advancedStatsLocked: Boolean = false,
)
