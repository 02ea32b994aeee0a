/*
 * Immutable onboarding form state, where canSubmit is a stored field rather than a derived one, so
 * it changes only when an updater sets it.
 */
package com.valvonor.memorycard.feature.onboarding

import com.valvonor.memorycard.core.model.LearnerStage

data class OnboardingUiState(
    val name: String = "",
    val selectedStage: LearnerStage? = null,
    val pomodoroMinutes: Int = 25,
    val canSubmit: Boolean = false,
    val submitted: Boolean = false,
    val submitting: Boolean = false,
    val error: String? = null,
)
