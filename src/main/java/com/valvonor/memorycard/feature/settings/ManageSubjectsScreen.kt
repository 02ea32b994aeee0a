/*
 * Renders the subject-management page from the view model's ui state. The page has an add row, a
 * card of active subjects and, when any exist, a button that opens a sheet of archived subjects.
 * Three remembered values choose the overlay: adding opens AddSubjectSheet, editing holds the
 * subject whose SubjectEditorSheet is open, and showArchived opens the restore sheet. Each change
 * (add, rename, archive, restore) is sent to the view model, and the page redraws from the ui it
 * emits next. Each overlay closes by resetting its own value.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.data.ManageSubject
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.SubjectPalette
import com.valvonor.memorycard.core.designsystem.components.AddSubjectSheet
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade

private val restoreButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_restore))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageSubjectsScreen(
    onBack: () -> Unit,
    viewModel: ManageSubjectsViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // page keeps the last emitted ui until it resumes.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    // These flags use remember rather than rememberSaveable, so an open sheet's state is lost when
    // the activity is recreated.
    var adding by remember { mutableStateOf(false) }
    // Holds the subject object captured at tap time. The editor keeps that snapshot even if ui
    // emits a newer copy while the editor is open.
    var editing by remember { mutableStateOf<ManageSubject?>(null) }
    var showArchived by remember { mutableStateOf(false) }
    val haptics = LocalAppHaptics.current

    SettingsSubScaffold(title = stringResource(R.string.settings_manage_subjects), onBack = onBack) { padding ->
        val scroll = rememberScrollState()
        // padding(padding) comes before the scroll modifiers, so the scaffold insets stay fixed.
        // The inner ValvonorSpacing.l padding comes after verticalScroll, so it scrolls with the
        // content.
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .scrollEdgeFade(scroll)
                .verticalScroll(scroll)
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            WarmCard {
                // The whole row, at least a touch target tall, is the tap area. It only flips
                // adding; the sheet itself is drawn after the scaffold.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .clickable { adding = true },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative because the text beside it carries the label.
                    Icon(Icons.Rounded.Add, contentDescription = null, tint = colors.primary)
                    Spacer(Modifier.size(ValvonorSpacing.s))
                    Text(
                        stringResource(R.string.settings_subject_add),
                        style = MaterialTheme.typography.bodyLarge,
                        color = colors.primary,
                    )
                }
            }
            // With no active subjects a hint replaces the card, but the archived button below can
            // still appear.
            if (ui.active.isEmpty()) {
                Text(
                    stringResource(R.string.subject_empty_hint),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.inkSoft,
                )
            } else {
                WarmCard {
                    // Tapping a row opens the editor for that subject. Its hide button archives by
                    // id with no confirmation step.
                    ui.active.forEach { subject ->
                        SubjectRow(
                            subject = subject,
                            onClick = { editing = subject },
                            onHide = { viewModel.archive(subject.id) },
                        )
                    }
                }
            }
            // 已归档科目的入口：点开底部弹窗逐个恢复
            if (ui.archived.isNotEmpty()) {
                // The button is composed only while the archived list is non-empty, and its label
                // gets the archived count as a format argument.
                TextButton(onClick = { showArchived = true }) {
                    Text(stringResource(R.string.subject_archived_count, ui.archived.size))
                }
            }
        }
    }

    // The add path passes null to usedColorKeys and existingNames, where the editor below passes
    // the edited subject's id.
    if (adding) {
        // onAdd forwards the name and color key, then closes the sheet; onDismiss closes it
        // without adding.
        AddSubjectSheet(
            usedColorKeys = viewModel.usedColorKeys(null),
            existingNames = viewModel.existingNames(null),
            onAdd = { name, colorKey ->
                viewModel.add(name, colorKey)
                adding = false
            },
            onDismiss = { adding = false },
        )
    }
    // Arguments are positional (subject, used color keys, existing names, save callback, dismiss
    // callback), so they must follow SubjectEditorSheet's parameter order.
    editing?.let { subject ->
        SubjectEditorSheet(
            subject,
            viewModel.usedColorKeys(subject.id),
            viewModel.existingNames(subject.id),
            { name, colorKey ->
                viewModel.rename(subject.id, name, colorKey)
                // Clearing editing after the rename call removes the sheet from composition.
                editing = null
            },
            { editing = null },
        )
    }
    // Restoring does not close this sheet. Restored rows drop out once the view model emits a
    // shorter archived list. If that list becomes empty, the sheet stays open showing only its
    // title until it is dismissed.
    if (showArchived) {
        ModalBottomSheet(onDismissRequest = { showArchived = false }, containerColor = colors.bg) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(ValvonorSpacing.l),
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
            ) {
                Text(
                    stringResource(R.string.subject_archived_title),
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.ink,
                )
                // Reads ui.archived on each recomposition, so the list follows the latest state
                // rather than what was shown when the sheet opened.
                ui.archived.forEach { subject ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = ValvonorSpacing.minTouchTarget),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ColorDot(subject.colorKey)
                        Spacer(Modifier.size(ValvonorSpacing.m))
                        Text(subject.name, modifier = Modifier.weight(1f), color = colors.ink)
                        // Restore plays ACTION_CONFIRMED before calling the view model, while
                        // hiding an active subject plays ACTION_DESTRUCTIVE.
                        TextButton(onClick = {
                            haptics.play(HapticEvent.ACTION_CONFIRMED)
                            viewModel.restore(subject.id)
                        }) {
                            Text(stringResource(R.string.subject_restore))
                        }
                    }
                }
            }
        }
    }
}

/** 科目行：色点 + 名称 + 隐藏（归档，不硬删） */
@Composable
private fun SubjectRow(subject: ManageSubject, onClick: () -> Unit, onHide: () -> Unit) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // clickable sits before the vertical padding, so the padded area is also part of the tap
    // target.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ColorDot(subject.colorKey)
        Spacer(Modifier.size(ValvonorSpacing.m))
        Text(
            subject.name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.ink,
        )
        // The hide button consumes its own click, so tapping it archives the subject without also
        // opening the editor through the row's onClick.
        TextButton(onClick = {
            haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
            onHide()
        }) {
            Text(stringResource(R.string.subject_hide), color = colors.inkSoft)
        }
    }
}

/**
 * Draws a fixed 20dp dot filled with the color that SubjectPalette.color returns for the key. clip
 * comes before background so the fill is circular.
 */
@Composable
private fun ColorDot(colorKey: String) {
    Box(
        Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(SubjectPalette.color(colorKey)),
    )
}
