/*
 * Builds the settings screen: it reads the view model's UI state, prepares the option lists for
 * each choice, and hands the scrollable body to SettingsScreenPaddingContent together with the
 * navigation callbacks. The body gets the picker MutableState itself, so setting it there opens
 * the matching dialog in the when block below. Each dialog reports its choice to the view model
 * through the matching handler and resets the picker to NONE on dismiss. Choosing the core avatar
 * style without premium opens an entitlement notice instead of applying it. The helper composables
 * draw the profile row, the group headings and the 24-hour reminder time dialog.
 */
package com.valvonor.memorycard.feature.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.algorithm.CardCountInput
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.algorithm.HomeHeroResolver
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.AvatarView
import com.valvonor.memorycard.core.designsystem.components.EntitlementLapseDialog
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.rememberAppHaptics
import com.valvonor.memorycard.core.model.PomodoroAlarmSound

/**
 * Pomodoro lengths in minutes, each shown through the settings_n_minutes string.
 */
private val POMODORO_OPTIONS = listOf(15, 20, 25, 30)

/**
 * Preset daily review targets; CardCountPickerDialog also takes its own bounds, from
 * REVIEW_TARGET_MIN to CardCountInput.MAX.
 */
private val TARGET_OPTIONS = listOf(10, 20, 30, 50, 100)
/**
 * Preset new-card limits; 0 is labelled with the "off" string instead of a card count.
 */
private val NEW_CARD_OPTIONS = listOf(0, 5, 10, 15, 20, 30, 50)

@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenSubjects: () -> Unit,
    onOpenRecycleBin: () -> Unit,
    onOpenAbout: () -> Unit,
    onOpenHelp: () -> Unit,
    onOpenExams: () -> Unit,
    onOpenImportGroups: () -> Unit,
    onOpenMemoryCards: () -> Unit,
    onOpenProfile: () -> Unit,
    onImported: () -> Unit,
    model: SettingsViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // The State object is kept as well as the delegated value so it can be passed to the body,
    // which reads the fields it needs itself.
    val uiState = model.ui.collectAsStateWithLifecycle()
    val ui by uiState
    // The MutableState is kept so the body can write it, while the picker delegate serves the
    // reads and resets in this function.
    val pickerState = remember { mutableStateOf(Picker.NONE) }
    var picker by pickerState
    // Kept apart from the picker so the entitlement notice does not depend on which choice dialog
    // is open.
    var coreStyleNoticeVisible by remember { mutableStateOf(false) }

    val themeOptions = listOf(
        "light" to stringResource(R.string.settings_theme_light),
        "dark" to stringResource(R.string.settings_theme_dark),
        "system" to stringResource(R.string.settings_theme_system),
    )
    // Each pair is (mode id, label), and the list depends on whether exam prep mode is on.
    val heroModes = HomeHeroResolver.modes(ui.examPrepMode)
    // A stored mode that is not in the current list is shown and preselected as "auto"; for
    // example, a saved mode missing from the list for the current exam prep setting shows as auto.
    val currentHeroMode = heroModes.firstOrNull { it.first == ui.homeHeroMode }?.first ?: "auto"
    // Without premium the core label gets a space and the locked text appended; with premium the
    // plain label is used.
    val avatarStyleOptions = listOf(
        "tree" to stringResource(R.string.settings_avatar_style_tree),
        "core" to stringResource(R.string.settings_avatar_style_core) +
            if (ui.premium) "" else " " + stringResource(R.string.settings_avatar_style_locked),
    )
    val context = LocalContext.current
    val haptics = rememberAppHaptics(true)
    // The grant result is ignored here; the launcher only triggers the system permission request.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { _ -> }

    SettingsSubScaffold(
        title = stringResource(R.string.settings_title),
        onBack = onBack,
    ) { inner ->
        SettingsScreenPaddingContent(
            padding = inner,
            onOpenProfile = onOpenProfile,
            uiState = uiState,
            themeOptions = themeOptions,
            colors = colors,
            hapticsToggleFeedback = haptics,
            viewModel = model,
            heroModes = heroModes,
            avatarStyleOptions = avatarStyleOptions,
            context = context,
            notifPermission = notificationPermissionLauncher,
            onOpenExams = onOpenExams,
            picker = pickerState,
            heroMode = currentHeroMode,
            onOpenMemoryCards = onOpenMemoryCards,
            onOpenSubjects = onOpenSubjects,
            onOpenRecycleBin = onOpenRecycleBin,
            onOpenImportGroups = onOpenImportGroups,
            onImported = onImported,
            onOpenHelp = onOpenHelp,
            onOpenAbout = onOpenAbout,
        )
    }

    // Only one choice dialog can show at a time, chosen by the single picker value, and every
    // dismiss sets it back to NONE.
    when (picker) {
        Picker.THEME -> SingleChoiceDialog(
            title = stringResource(R.string.settings_theme),
            options = themeOptions,
            selected = ui.theme,
            onSelect = model::onThemeSelected,
            onDismiss = { picker = Picker.NONE },
        )
        Picker.POMODORO -> SingleChoiceDialog(
            title = stringResource(R.string.settings_pomodoro_duration),
            options = POMODORO_OPTIONS.map { it to stringResource(R.string.settings_n_minutes, it) },
            selected = ui.pomodoroMinutes,
            onSelect = model::onPomodoroMinutesSelected,
            onDismiss = { picker = Picker.NONE },
        )
        Picker.ALARM -> SingleChoiceDialog(
            title = stringResource(R.string.settings_pomodoro_alarm),
            options = PomodoroAlarmSound.entries.map { it.id to it.displayName },
            selected = ui.alarmSoundId,
            onSelect = model::onAlarmSoundSelected,
            onDismiss = { picker = Picker.NONE },
        )
        // Presets are offered together with the min and max bounds, and the picked count goes to
        // onDailyReviewTargetSelected.
        Picker.TARGET -> CardCountPickerDialog(
            title = stringResource(R.string.settings_daily_review_target),
            options = TARGET_OPTIONS,
            current = ui.dailyReviewTarget,
            minValue = CardCountInput.REVIEW_TARGET_MIN,
            maxValue = CardCountInput.MAX,
            formatLabel = { stringResource(R.string.settings_n_cards, it) },
            onSelect = model::onDailyReviewTargetSelected,
            onDismiss = { picker = Picker.NONE },
        )
        Picker.NEW_CARD -> CardCountPickerDialog(
            title = stringResource(R.string.settings_daily_new_card_limit),
            options = NEW_CARD_OPTIONS,
            current = ui.dailyNewCardLimit,
            minValue = CardCountInput.NEW_CARD_LIMIT_MIN,
            maxValue = CardCountInput.MAX,
            formatLabel = {
                if (it == 0) {
                    stringResource(R.string.settings_daily_new_card_limit_off)
                } else {
                    stringResource(R.string.settings_n_cards, it)
                }
            },
            onSelect = model::onDailyNewCardLimitSelected,
            onDismiss = { picker = Picker.NONE },
        )
        Picker.HERO -> SingleChoiceDialog(
            title = stringResource(R.string.settings_home_hero_card),
            options = heroModes,
            selected = currentHeroMode,
            onSelect = model::onHomeHeroModeSelected,
            onDismiss = { picker = Picker.NONE },
        )
        Picker.AVATAR_STYLE -> SingleChoiceDialog(
            title = stringResource(R.string.settings_avatar_style),
            options = avatarStyleOptions,
            selected = ui.avatarStyle,
            onSelect = { chosen ->
                // 非会员选 core 样式时只弹权益说明，不应用
                if (chosen == "core" && !ui.premium) {
                    coreStyleNoticeVisible = true
                } else {
                    model.onAvatarStyleSelected(chosen)
                }
            },
            onDismiss = { picker = Picker.NONE },
        )
        Picker.REMINDER -> ReviewReminderTimeDialog(
            hour = ui.reviewReminderHour,
            minute = ui.reviewReminderMinute,
            onConfirm = model::onReviewReminderTimeSelected,
            onDismiss = { picker = Picker.NONE },
        )
        // No dialog is drawn while nothing is being picked.
        Picker.NONE -> Unit
    }

    // Closing the notice only clears its own flag and changes neither the stored avatar style nor
    // the picker.
    if (coreStyleNoticeVisible) {
        EntitlementLapseDialog(
            source = EntitlementNoticeSource.BETA,
            onDismiss = { coreStyleNoticeVisible = false },
        )
    }
}

/**
 * Draws a tappable profile row: avatar, name and subtitle in a column that takes the spare width,
 * then a trailing arrow. The whole row is clickable and at least minTouchTarget tall. A blank name
 * shows the placeholder string, and the avatar falls back to an initial.
 */
@Composable
internal fun ProfileEntryCard(
    name: String,
    avatarKey: String?,
    avatarImageData: ByteArray?,
    subtitle: String,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    WarmCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ValvonorSpacing.minTouchTarget)
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AvatarView(
                avatar = avatarKey,
                imageBytes = avatarImageData,
                fallbackInitial = name.trim().take(1).ifBlank { "?" },
                size = 48.dp,
            )
            Spacer(modifier = Modifier.width(ValvonorSpacing.m))
            // weight(1f) makes the text column take the leftover width and pushes the arrow to the
            // end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (name.isBlank()) stringResource(R.string.settings_profile_entry_placeholder) else name,
                    color = colors.ink,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = subtitle,
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.inkSoft,
            )
        }
    }
}

/**
 * Draws a small section heading in the soft ink colour, inset by the xs spacing from the start
 * edge.
 */
@Composable
fun GroupLabel(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(start = ValvonorSpacing.xs),
    )
}

/**
 * Lets the user pick the review reminder time on a 24-hour clock, starting from the stored hour
 * and minute. OK sends the chosen hour and minute to onConfirm and then closes; Cancel and an
 * outside tap close without saving.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReviewReminderTimeDialog(
    hour: Int,
    minute: Int,
    onConfirm: (Int, Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // The state is remembered, so it takes hour and minute when the dialog enters composition.
    // Because the dialog is only composed while the reminder picker is open, each opening starts
    // from the current stored time.
    val timeState = rememberTimePickerState(
        initialHour = hour,
        initialMinute = minute,
        is24Hour = true,
    )
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(timeState.hour, timeState.minute); onDismiss() }) {
                Text(stringResource(R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = { Text(stringResource(R.string.settings_review_reminder_time), color = colors.ink) },
        text = {
            TimePicker(state = timeState)
        },
        containerColor = colors.card,
    )
}
