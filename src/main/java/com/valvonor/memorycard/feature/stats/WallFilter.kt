/*
 * Immutable wall and pie filter held by StatsViewModel; the defaults mean no query, no subject, a
 * collapsed list, a weekly pie and no focused day.
 */
package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import java.time.LocalDate

data class WallFilter(
    val query: String = "",
    val selectedSubjectId: String? = null,
    val showAll: Boolean = false,
    val pieRange: StudyTimeStats.Range = StudyTimeStats.Range.WEEK,
    /** 非 null 时,墙只聚焦这一天;null = 不筛。 */
    val selectedDayStart: LocalDate? = null,
)
