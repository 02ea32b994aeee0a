/*
 * Builds the settings list inside a column, with every row showing its current value from one read
 * of the settings UI state. Tapping a value row only assigns a Picker constant to the shared
 * pickerState, so whatever observes that state must open the matching picker. Switch rows send the
 * new boolean straight to SettingsViewModel, which updates uiState, and reading uiState.value here
 * then recomposes the rows. The reminder row may first ask for notification permission. The
 * exam-prep switch decides whether the exam navigation row is shown at all.
 */
package com.valvonor.memorycard.feature.settings

import android.Manifest
import android.os.Build
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Celebration
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.EditCalendar
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Spa
import androidx.compose.material.icons.rounded.Style
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.TrackChanges
import androidx.compose.material.icons.rounded.Vibration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.model.PomodoroAlarmSound
import java.util.Locale

/**
 * Silences the long-parameter-list lint check, since this signature takes twelve parameters.
 */
@Suppress("LongParameterList")
@Composable
internal fun ColumnScope.SettingsScreenContent(
    themeOptions: List<Pair<String, String>>,
    colors: ValvonorColors,
    hapticsToggleFeedback: AppHaptics,
    viewModel: SettingsViewModel,
    heroModes: List<Pair<String, String>>,
    avatarStyleOptions: List<Pair<String, String>>,
    context: Context,
    notifPermission: ManagedActivityResultLauncher<String, Boolean>,
    onOpenExams: () -> Unit,
    uiState: State<SettingsUiState>,
    pickerState: MutableState<Picker>,
    heroMode: String,
) {
                    // Every row below reads this one snapshot, so a single pass never mixes values
                    // from two different states.
                    val settings = uiState.value
                    // Options are key-to-label pairs matched on the stored theme key, and an
                    // unmatched key shows the system-theme label.
                    val currentThemeLabel = themeOptions.find { it.first == settings.theme }?.second
                        ?: stringResource(R.string.settings_theme_system)
                    // The lambda sets no setting itself; the chosen value is written later by
                    // whichever code handles Picker.THEME.
                    SettingsValueRow(stringResource(R.string.settings_theme), currentThemeLabel, Icons.Rounded.Palette, colors.primary) { pickerState.value = Picker.THEME }
                    SettingsValueRow(
                        stringResource(R.string.settings_pomodoro_duration),
                        stringResource(R.string.settings_n_minutes, settings.pomodoroMinutes),
                        Icons.Rounded.Timer,
                        colors.berry,
                    ) { pickerState.value = Picker.POMODORO }
                    // The stored alarm id is turned into a display name through
                    // PomodoroAlarmSound.fromId, so the row never shows the raw id.
                    SettingsValueRow(
                        stringResource(R.string.settings_pomodoro_alarm),
                        PomodoroAlarmSound.fromId(settings.alarmSoundId).displayName,
                        Icons.Rounded.MusicNote,
                        colors.grape,
                    ) { pickerState.value = Picker.ALARM }
                    // The positional false is valid Kotlin only because it sits in the seventh
                    // parameter slot, right after iconTint. On change, the matching toggle haptic
                    // plays before the view model is told of the new value.
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_haptics),
                        subtitle = null,
                        checked = settings.hapticsEnabled,
                        icon = Icons.Rounded.Vibration,
                        iconTint = colors.primary,
                        false,
                        onCheckedChange = {
                            hapticsToggleFeedback.play(if (it) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
                            viewModel.onHapticsEnabledChanged(it)
                        },
                    )
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_checkin_sound),
                        checked = settings.checkInSoundEnabled,
                        icon = Icons.Rounded.Celebration,
                        iconTint = colors.primary,
                        onCheckedChange = viewModel::onCheckInSoundEnabledChanged,
                    )
                    SettingsValueRow(
                        stringResource(R.string.settings_daily_review_target),
                        stringResource(R.string.settings_n_cards, settings.dailyReviewTarget),
                        Icons.Rounded.TrackChanges,
                        colors.grass,
                    ) { pickerState.value = Picker.TARGET }
                    SettingsValueRow(
                        stringResource(R.string.settings_daily_new_card_limit),
                        if (settings.dailyNewCardLimit == 0) {
                            stringResource(R.string.common_pause)
                        } else {
                            stringResource(R.string.settings_n_cards, settings.dailyNewCardLimit)
                        },
                        Icons.Rounded.Style,
                        colors.sky,
                    ) { pickerState.value = Picker.NEW_CARD }
                    SettingsValueRow(
                        stringResource(R.string.settings_home_hero_card),
                        heroModes.find { it.first == heroMode }?.second
                            ?: stringResource(R.string.settings_home_hero_auto_fallback),
                        Icons.Rounded.CreditCard,
                        colors.primary,
                    ) { pickerState.value = Picker.HERO }
                    // An avatar style not found among the options is shown with the tree-style
                    // label.
                    SettingsValueRow(
                        stringResource(R.string.settings_avatar_style),
                        avatarStyleOptions.find { it.first == settings.avatarStyle }?.second
                            ?: stringResource(R.string.settings_avatar_style_tree),
                        Icons.Rounded.Spa,
                        colors.grass,
                    ) { pickerState.value = Picker.AVATAR_STYLE }
                    // Locale.US keeps the zero-padded digits ASCII on every device locale, so hour
                    // 7 and minute 5 become "07:05".
                    val reminderTime = String.format(Locale.US, "%02d:%02d", settings.reviewReminderHour, settings.reviewReminderMinute)
                    SettingsValueRow(
                        stringResource(R.string.settings_review_reminder_time),
                        reminderTime,
                        Icons.Rounded.NotificationsActive,
                        colors.berry,
                    ) {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // releases skip this check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                            // The launch call returns without waiting for the user, and the answer
                            // goes to the launcher's own result callback.
                            if (!granted) notifPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        // The picker opens whether or not permission was granted, so the reminder
                        // time can still be set after a denial.
                        pickerState.value = Picker.REMINDER
                    }
                    // Exam Prep Mode
                    SettingsSwitchRow(
                        title = stringResource(R.string.settings_exam_prep_mode),
                        subtitle = stringResource(R.string.settings_exam_prep_mode_subtitle),
                        checked = settings.examPrepMode,
                        icon = Icons.Rounded.School,
                        iconTint = colors.grape,
                        onCheckedChange = viewModel::onExamPrepModeChanged,
                    )
                    // The manage-exams row is composed only while exam prep is on, so turning the
                    // switch off removes it on the next recomposition.
                    if (settings.examPrepMode) {
                        SettingsNavRow(
                            title = stringResource(R.string.settings_manage_exams),
                            icon = Icons.Rounded.EditCalendar,
                            iconTint = colors.sky,
                            onClick = onOpenExams,
                        )
                    }
}
