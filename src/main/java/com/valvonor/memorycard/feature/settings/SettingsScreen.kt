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
import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.algorithm.HomeHeroResolver
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.AvatarView
import com.valvonor.memorycard.core.designsystem.components.EntitlementLapseDialog
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.rememberAppHaptics
import com.valvonor.memorycard.core.model.PomodoroAlarmSound

private enum class Picker { NONE, THEME, POMODORO, ALARM, TARGET, NEW_CARD, HERO, AVATAR_STYLE, REMINDER }

private val POMODORO_OPTIONS = listOf(15, 20, 25, 30)

private val TARGET_OPTIONS = listOf(10, 20, 30, 50, 100)
/**
 * The leading 0 means no new-card limit and must stay consistent with minValue = 0 in the new-card
 * picker.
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
    val ui by model.ui.collectAsStateWithLifecycle()
    // Only one picker dialog can be open at a time; each dialog's dismiss resets this to NONE.
    // Held with remember, so an open dialog is not restored after the activity is recreated.
    var picker by remember { mutableStateOf(Picker.NONE) }
    var coreStyleNoticeVisible by remember { mutableStateOf(false) }

    val themeOptions = listOf(
        "light" to stringResource(R.string.settings_theme_light),
        "dark" to stringResource(R.string.settings_theme_dark),
        "system" to stringResource(R.string.settings_theme_system),
    )
    val heroModes = HomeHeroResolver.modes(ui.examPrepMode)
    // If the stored hero mode isn't among the modes offered for the current exam-prep setting,
    // "auto" is used instead, so the row and the dialog both show the same fallback rather than a
    // stale key.
    val currentHeroMode = heroModes.firstOrNull { it.first == ui.homeHeroMode }?.first ?: "auto"
    // The locked suffix is added only for non-premium users and only in the dialog list; the row
    // above uses the plain style name.
    val avatarStyleOptions = listOf(
        "tree" to stringResource(R.string.settings_avatar_style_tree),
        "core" to stringResource(R.string.settings_avatar_style_core) +
            if (ui.premium) "" else " " + stringResource(R.string.settings_avatar_style_locked),
    )
    val context = LocalContext.current
    val haptics = rememberAppHaptics(true)
    val reposurfacePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { _ -> }

    SettingsSubScaffold(
        title = stringResource(R.string.settings_title),
        onBack = onBack,
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(ValvonorSpacing.m),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            // 我的入口 → Profile 页（头像 + 昵称）
            ProfileEntryCard(
                name = ui.profileName,
                avatarKey = ui.avatarKey,
                avatarImageData = ui.avatarImageData,
                subtitle = stringResource(R.string.settings_profile_sub),
                onClick = onOpenProfile,
            )

            // ── 偏好 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_pref))
            GroupCard {
                SettingsRow(
                    label = stringResource(R.string.settings_theme),
                    value = themeOptions.firstOrNull { it.first == ui.theme }?.second ?: "",
                    onClick = { picker = Picker.THEME },
                    showDivider = false,
                )
            }

            // ── 复习 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_review))
            GroupCard {
                SettingsRow(
                    label = stringResource(R.string.settings_pomodoro_duration),
                    value = stringResource(R.string.settings_n_minutes, ui.pomodoroMinutes),
                    onClick = { picker = Picker.POMODORO },
                )
                SettingsRow(
                    label = stringResource(R.string.settings_pomodoro_alarm),
                    value = PomodoroAlarmSound.displayName(ui.alarmSoundId),
                    onClick = { picker = Picker.ALARM },
                )
                // A stored 0 is shown as off here, but the target picker below uses a minValue of
                // 1, so this screen can never set the target back to 0.
                SettingsRow(
                    label = stringResource(R.string.settings_daily_review_target),
                    value = if (ui.dailyReviewTarget == 0) {
                        stringResource(R.string.settings_daily_review_target_off)
                    } else {
                        stringResource(R.string.settings_n_cards, ui.dailyReviewTarget)
                    },
                    subtitle = stringResource(R.string.settings_daily_review_target_sub),
                    onClick = { picker = Picker.TARGET },
                )
                SettingsRow(
                    label = stringResource(R.string.settings_daily_new_card_limit),
                    value = if (ui.dailyNewCardLimit == 0) {
                        stringResource(R.string.settings_daily_new_card_limit_off)
                    } else {
                        stringResource(R.string.settings_n_cards, ui.dailyNewCardLimit)
                    },
                    subtitle = stringResource(R.string.settings_daily_new_card_limit_sub),
                    onClick = { picker = Picker.NEW_CARD },
                )
                // The value comes from the fallback-adjusted mode, so it is empty only if "auto"
                // itself isn't among the offered modes.
                SettingsRow(
                    label = stringResource(R.string.settings_home_hero_card),
                    value = heroModes.firstOrNull { it.first == currentHeroMode }?.second ?: "",
                    subtitle = stringResource(R.string.settings_home_hero_card_sub),
                    onClick = { picker = Picker.HERO },
                    showDivider = false,
                )
            }

            // ── 头像 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_avatar))
            GroupCard {
                // Any avatarStyle other than "core", including an unknown value, is shown as the
                // tree style.
                SettingsRow(
                    label = stringResource(R.string.settings_avatar_style),
                    value = if (ui.avatarStyle == "core") {
                        stringResource(R.string.settings_avatar_style_core)
                    } else {
                        stringResource(R.string.settings_avatar_style_tree)
                    },
                    subtitle = stringResource(R.string.settings_avatar_style_sub),
                    onClick = { picker = Picker.AVATAR_STYLE },
                    showDivider = false,
                )
            }

            // ── 学习 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_study))
            GroupCard {
                SettingsRow(
                    label = stringResource(R.string.settings_subject_mgr),
                    onClick = onOpenSubjects,
                )
                SettingsRow(
                    label = stringResource(R.string.settings_exams),
                    onClick = onOpenExams,
                )
                SettingsRow(
                    label = stringResource(R.string.memory_cards_entry),
                    onClick = onOpenMemoryCards,
                )
                SettingsRow(
                    label = stringResource(R.string.recycle_bin_entry),
                    onClick = onOpenRecycleBin,
                    showDivider = false,
                )
            }

            // ── 资料含义 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_import))
            GroupCard {
                // Shows the count of externally evaluable imported cards; tapping opens the import
                // groups screen.
                SettingsRow(
                    label = stringResource(R.string.import_groups_entry),
                    value = stringResource(
                        R.string.settings_n_cards,
                        ui.importedExternallyEvaluableCount,
                    ),
                    onClick = onOpenImportGroups,
                    showDivider = false,
                )
            }

            // ── 其他 GroupCard ──
            GroupLabel(stringResource(R.string.settings_group_other))
            GroupCard {
                SettingsRow(
                    label = stringResource(R.string.settings_help_entry),
                    onClick = onOpenHelp,
                )
                SettingsRow(
                    label = stringResource(R.string.settings_about_entry),
                    onClick = onOpenAbout,
                    showDivider = false,
                )
            }
        }
    }

    // The dialog shown is driven by the picker value, and each one reads the current ui state as
    // it opens, so it always preselects the saved value.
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
        // Custom values must fall within 1 to 999; 0 is deliberately left out of TARGET_OPTIONS to
        // match this minimum.
        Picker.TARGET -> CardCountPickerDialog(
            title = stringResource(R.string.settings_daily_review_target),
            options = TARGET_OPTIONS,
            current = ui.dailyReviewTarget,
            minValue = 1,
            maxValue = 999,
            formatLabel = { stringResource(R.string.settings_n_cards, it) },
            onSelect = model::onDailyReviewTargetSelected,
            onDismiss = { picker = Picker.NONE },
        )
        // Unlike the review target, 0 is allowed and listed first in NEW_CARD_OPTIONS, and
        // formatLabel renders it as off instead of "0 cards".
        Picker.NEW_CARD -> CardCountPickerDialog(
            title = stringResource(R.string.settings_daily_new_card_limit),
            options = NEW_CARD_OPTIONS,
            current = ui.dailyNewCardLimit,
            minValue = 0,
            maxValue = 999,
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
        Picker.NONE -> Unit
    }

    // This sits outside the picker switch so the notice can be shown while the avatar picker is
    // still open; it is cleared only by its own dismiss.
    if (coreStyleNoticeVisible) {
        EntitlementLapseDialog(
            source = EntitlementNoticeSource.BETA,
            onDismiss = { coreStyleNoticeVisible = false },
        )
    }
}

@Composable
private fun ProfileEntryCard(
    name: String,
    avatarKey: String,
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
                avatarKey = avatarKey,
                avatarImageData = avatarImageData,
                displayName = name.trim().take(1).ifBlank { "?" },
                size = 48.dp,
            )
            Spacer(modifier = Modifier.width(ValvonorSpacing.m))
            // Taking the remaining width keeps the chevron pinned to the trailing edge regardless
            // of name length.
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

@Composable
fun GroupLabel(text: String) {
    Text(
        text = text,
        color = ValvonorTheme.colors.inkSoft,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(start = ValvonorSpacing.xs),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReviewReminderTimeDialog(
    hour: Int,
    minute: Int,
    onConfirm: (Int, Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // The initial hour and minute are read only when the state is first created; later changes to
    // hour or minute while the dialog stays open do not move the picker. With is24Hour the hour
    // runs 0 to 23.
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
