/*
 * Holds the home feature's data as one immutable value. Every field has a default, so a
 * no-argument construction gives an empty starting state, and changes are made by copying with new
 * field values.
 */
package com.valvonor.memorycard.feature.home

import com.valvonor.memorycard.core.algorithm.EntitlementNoticeState
import com.valvonor.memorycard.core.algorithm.HeroContent
import com.valvonor.memorycard.core.data.QuestionSummary
import com.valvonor.memorycard.core.data.TodaySessionRow
import java.time.LocalDate

/**
 * reviewTarget starts at DEFAULT_REVIEW_TARGET, which is 30. The four nullable fields start as
 * null, meaning none is set.
 */
data class HomeUiState(
    val studentName: String = "",
    val shortDateLabel: String = "",
    val openQuestions: List<QuestionSummary> = emptyList(),
    val dueReviewCount: Int = 0,
    val reviewTarget: Int = DEFAULT_REVIEW_TARGET,
    val leechCount: Int = 0,
    // The number of quiz prompts still owed.
    val quizPromptCount: Int = 0,
    val todaySessions: List<TodaySessionRow> = emptyList(),
    val countByDay: Map<LocalDate, Int> = emptyMap(),
    val hero: HeroContent? = null,
    val selfStudyLocked: Boolean = false,
    val expiryNotice: EntitlementNoticeState? = null,
    val celebration: DailyCelebration? = null,
    val resolveToast: ResolveToast? = null,
)
