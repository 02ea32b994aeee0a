/*
 * Exposes the settings screen's state and turns its user actions into writes. The state merges
 * stored settings, the student profile and a local diagnostics flag into one StateFlow. Most
 * setters write through persist in fire-and-forget coroutines in viewModelScope. The repositories'
 * flows then carry each change back into ui. Exam-prep mode, the reminder time and the alarm tone
 * also trigger follow-up work: a due-date sweep, a reminder reschedule or a tone preview.
 */
package com.valvonor.memorycard.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.algorithm.GradeMath
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.ProfileRepository
import com.valvonor.memorycard.core.data.ReviewReminderScheduler
import com.valvonor.memorycard.core.data.SettingsRepository
import com.valvonor.memorycard.core.update.UpdateConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repo: SettingsRepository,
    private val profileRepo: ProfileRepository,
    private val zoneProvider: Provider<ZoneId>,
    private val alarmPreview: AlarmPreview,
    private val examDueClampGate: ExamDueClampGate,
    private val reviewReminderScheduler: ReviewReminderScheduler,
    private val entitlement: EntitlementGate,
    private val updateCheck: UpdateCheckTrigger,
    private val updateConfig: UpdateConfig,
    private val appVersion: AppVersion,
    private val diagnostics: DiagnosticsToggle,
) : ViewModel() {

    // Local mirror of the diagnostics toggle so the switch reflects changes immediately.
    private val diagnosticsEnabled = MutableStateFlow(diagnostics.isEnabled)

    /**
     * Emits again whenever any of the three flows emits. If settings are null, the default state
     * is used rather than one marked loaded. Premium, self-update and version values are read at
     * each emission, not observed, so they refresh only when a source flow changes.
     * WhileSubscribed(5_000) keeps upstream collection alive for five seconds after the last
     * collector leaves.
     */
    val ui: StateFlow<SettingsUiState> =
        combine(repo.observeSettings(), profileRepo.observeStudent(), diagnosticsEnabled) { s, student, diag ->
            if (s == null) SettingsUiState()
            else SettingsUiState(
                theme = s.theme,
                pomodoroMinutes = s.pomodoroMinutes,
                alarmSoundId = s.pomodoroAlarmSoundID,
                dailyReviewTarget = s.dailyReviewTarget,
                examPrepMode = s.examPrepMode,
                homeHeroMode = s.homeHeroMode,
                reviewReminderHour = s.reviewReminderHour,
                reviewReminderMinute = s.reviewReminderMinute,
                dailyNewCardLimit = s.dailyNewCardLimit,
                avatarStyle = s.avatarStyle,
                hapticsEnabled = s.hapticsEnabled,
                checkInSoundEnabled = s.checkInSoundEnabled,
                premium = entitlement.isPremium(),
                selfUpdateEnabled = updateConfig.selfUpdateEnabled,
                appVersionName = appVersion.name,
                diagnosticsEnabled = diag,
                studentName = student?.name.orEmpty(),
                avatarKey = student?.avatarEmoji,
                avatarImageData = student?.avatarImageData,
                profileLabel = student?.let {
                    // Uses today's date in the injected zone at emission time, so the label can go
                    // stale across midnight until some flow emits.
                    GradeMath.displayLabel(it.learnerStage, it.stageStartYear, it.stageProgram, LocalDate.now(zoneProvider.get()))
                },
                loaded = true,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsUiState())

    fun onThemeSelected(v: String) = persist { repo.setTheme(v) }
    fun onPomodoroMinutesSelected(v: Int) = persist { repo.setPomodoroMinutes(v) }
    fun onDailyReviewTargetSelected(v: Int) = persist { repo.setDailyReviewTarget(v) }
    fun onDailyNewCardLimitSelected(v: Int) = persist { repo.setDailyNewCardLimit(v) }
    fun onAvatarStyleSelected(v: String) = persist { repo.setAvatarStyle(v) }
    fun onHapticsEnabledChanged(v: Boolean) = persist { repo.setHapticsEnabled(v) }
    fun onCheckInSoundEnabledChanged(v: Boolean) = persist { repo.setCheckInSoundEnabled(v) }
    /**
     * This launches directly and returns the Job, not Unit like persist. That keeps the write and
     * the sweep in one coroutine, so the sweep runs only after the mode is stored. Turning the
     * mode off triggers no sweep.
     */
    fun onExamPrepModeChanged(v: Boolean) = viewModelScope.launch {
        repo.setExamPrepMode(v)
        if (v) examDueClampGate.sweep() // turning it on: clamp existing due dates right away
    }
    fun onHomeHeroModeSelected(v: String) = persist { repo.setHomeHeroMode(v) }
    /**
     * Writes the shared toggle first, then the mirror, because nothing observes the toggle itself.
     */
    fun onDiagnosticsEnabledChanged(v: Boolean) {
        diagnostics.isEnabled = v
        diagnosticsEnabled.value = v
    }

    // Persist the review-reminder time and reschedule the reminder.
    fun onReviewReminderTimeSelected(hour: Int, minute: Int) = persist {
        repo.setReviewReminderTime(hour, minute)
        // Runs only after the time write returns, in the same coroutine.
        reviewReminderScheduler.reschedule()
    }
    fun onAlarmSoundSelected(v: String) {
        persist { repo.setPomodoroAlarmSoundID(v) }
        // Plays at once, without waiting for the launched write to finish.
        alarmPreview.play(v) // audition the chosen tone
    }
    fun onCheckUpdate() {
        updateCheck.checkNow()
    }

    /**
     * Each call is its own coroutine and is cancelled with viewModelScope when the ViewModel is
     * cleared.
     */
    private fun persist(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }

    override fun onCleared() {
        alarmPreview.stop() // kill the audition tone when leaving settings
    }
}
