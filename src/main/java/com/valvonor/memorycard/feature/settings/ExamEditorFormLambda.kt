/*
 * Draws the add-or-edit form for one exam as the content of a screen that supplies padding. The
 * caller owns every value the form edits and passes them in as state holders. The fields write
 * straight into those holders. The date pickers and the delete confirmation are only requested by
 * setting boolean flags the caller watches. Saving reads the current values back into one
 * ExamEdit. Three private helpers draw the quick-name chips, the subject checklist and the delete
 * label.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.data.ExamEdit
import com.valvonor.memorycard.core.data.ExamSubjectOption
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import com.valvonor.memorycard.core.designsystem.warmSwitchColors
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import java.time.Instant
import java.time.ZoneId

/**
 * Implementing the composable (PaddingValues) -> Unit function type lets an instance be handed
 * over wherever screen content is expected, and the form is redrawn from the holders' current
 * values. editingId being null means a new exam, and it also picks the confirm label.
 * trimmedIsEmpty is read as given and is never derived here from name, so the caller must keep it
 * in step with the name.
 */
internal class ExamEditorFormLambda(
    private val editingId: String?,
    private val trimmedIsEmpty: Boolean,
    private val haptics: AppHaptics,
    private val onSave: (ExamEdit) -> Unit,
    private val name: androidx.compose.runtime.MutableState<String>,
    private val date: androidx.compose.runtime.MutableState<Instant>,
    private val limitPrepStart: androidx.compose.runtime.MutableState<Boolean>,
    private val prepStart: androidx.compose.runtime.MutableState<Instant>,
    private val selectedIds: androidx.compose.runtime.MutableState<Set<String>>,
    private val onDelete: (() -> Unit)?,
    private val colors: ValvonorColors,
    private val quickNames: List<String>,
    private val zone: ZoneId,
    private val showDatePicker: androidx.compose.runtime.MutableState<Boolean>,
    private val showPrepStartPicker: androidx.compose.runtime.MutableState<Boolean>,
    private val subjectOptions: List<ExamSubjectOption>,
    private val showDeleteConfirm: androidx.compose.runtime.MutableState<Boolean>,
) : @Composable
(PaddingValues) -> Unit {
    // inner is the padding given by the enclosing screen, and it is only passed on to
    // imeAwareContent.
    @Composable
    override fun invoke(inner: PaddingValues) {
        // Shared by the edge fade and the scroll modifier
        val scrollState = rememberScrollState()
        // Padding comes after verticalScroll, so it sits inside the scrolled content and moves
        // with it. Modifiers run in order, so this placement matters.
        val form =
            Modifier
                .fillMaxSize()
                .dismissKeyboardOnTap()
                .imeAwareContent(inner)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState)
                .padding(ValvonorSpacing.l)
        Column(
            modifier = form,
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.l),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.exam_name_label),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.inkSoft,
                )
                // Each keystroke goes into name unchanged. There is no length cap here; trimming
                // and the 20-character limit are applied only when saving.
                OutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.exam_name_placeholder)) },
                    keyboardOptions = KeyboardOptions.Default,
                    singleLine = true,
                )
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                ) {
                    // The chips rewrite name, and the field above shows the result on the next
                    // redraw.
                    QuickNameChips(quickNames = quickNames, name = name)
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.exam_date_label),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.inkSoft,
                )
                // The row shows date formatted in zone. Tapping it only sets showDatePicker to
                // true. Opening a picker and writing date back happen wherever that flag is
                // observed.
                SettingsValueRow(
                    title = stringResource(R.string.exam_date_row_label),
                    value = formatDate(date.value, zone),
                    onClick = { showDatePicker.value = true },
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.exam_prep_start_label),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.inkSoft,
                )
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = ValvonorSpacing.minTouchTarget),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(R.string.exam_prep_start_set),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                        color = colors.ink,
                    )
                    // Turning the switch off leaves prepStart as it was, so turning it back on
                    // shows the earlier date again. The date is dropped only when ExamEdit is
                    // built.
                    Switch(
                        checked = limitPrepStart.value,
                        onCheckedChange = { limitPrepStart.value = it },
                        colors = warmSwitchColors(),
                    )
                }
                // The prep start row and its picker trigger exist only while the limit is on.
                if (limitPrepStart.value) {
                    SettingsValueRow(
                        title = stringResource(R.string.exam_prep_start_row_label),
                        value = formatDate(prepStart.value, zone),
                        onClick = { showPrepStartPicker.value = true },
                    )
                }
                // The hint text follows the switch, so the user sees an explanation in both
                // states.
                Text(
                    if (limitPrepStart.value) {
                        stringResource(R.string.exam_prep_start_hint_on)
                    } else {
                        stringResource(R.string.exam_prep_start_hint_off)
                    },
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.inkSoft,
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.exam_subjects_label),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.inkSoft,
                )
                // With no subjects to offer, a hint replaces the card, and selectedIds stays as
                // the caller gave it.
                if (subjectOptions.isEmpty()) {
                    Text(
                        stringResource(R.string.exam_subjects_empty_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.inkSoft,
                    )
                } else {
                    WarmCard {
                        SubjectOptionList(
                            options = subjectOptions,
                            editingId = editingId,
                            selectedIds = selectedIds,
                        )
                    }
                }
            }
            // The button reads "add" for a new exam and "save" when one is being edited. On tap,
            // the haptic plays first, then onSave gets the trimmed name cut to 20 characters. For
            // example, "  Final exam of the spring term  " becomes "Final exam of the sp".
            // prepStartDate is null whenever the switch is off, and subjectIds is the current set.
            PrimaryButton(
                text = if (editingId == null) {
                    stringResource(R.string.exam_confirm_add)
                } else {
                    stringResource(R.string.common_save)
                },
                onClick = {
                    haptics.play(HapticEvent.ACTION_CONFIRMED)
                    onSave(
                        ExamEdit(
                            id = editingId,
                            name = name.value.trim().take(20),
                            date = date.value,
                            prepStartDate = if (limitPrepStart.value) prepStart.value else null,
                            subjectIds = selectedIds.value,
                        ),
                    )
                },
                enabled = !trimmedIsEmpty,
            )
            // The delete button appears only when a delete action was provided. Tapping it only
            // raises showDeleteConfirm; onDelete is not called from this form.
            if (onDelete != null) {
                TextButton(
                    onClick = { showDeleteConfirm.value = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The label's color comes from the same colors the form uses.
                    DeleteButtonContent(colors)
                }
            }
        }
    }
}

/** 常用考试名快捷填入，与编辑页的名称芯片同一规则：空名直接填入，否则把该名放到最前。 */
@Composable
private fun QuickNameChips(quickNames: List<String>, name: MutableState<String>) {
    // selected is always false, so the chips act as one-shot fill buttons rather than toggles. A
    // blank name becomes the chip text. A name such as "midterm" with chip "Math" becomes "Math
    // midterm".
    quickNames.forEach { quick ->
        FilterChip(
            selected = false,
            onClick = {
                val current = name.value
                name.value = if (current.isBlank()) quick else "$quick${if (current.startsWith(quick)) "" else " $current"}"
            },
            label = { Text(quick) },
            modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
        )
    }
}

/** 可绑定科目的勾选列表；勾选状态写回 [selectedIds]。 */
@Composable
private fun SubjectOptionList(
    options: List<ExamSubjectOption>,
    editingId: String?,
    selectedIds: MutableState<Set<String>>,
) {
    // Each tap builds a new set and assigns it, so the state holder sees a change. For example,
    // {a, b} with b tapped becomes {a}, and tapping b again gives {a, b}. editingId is passed
    // through as currentExamId for each row.
    options.forEach { option ->
        SubjectOptionRow(
            option = option,
            selected = option.id in selectedIds.value,
            currentExamId = editingId,
            onToggle = {
                val ids = selectedIds.value
                selectedIds.value = if (option.id in ids) ids - option.id else ids + option.id
            },
        )
    }
}

/** 「删除考试」按钮的文字，用警示色。 */
@Composable
private fun DeleteButtonContent(colors: ValvonorColors) {
    // stringResource resolves the label during composition, so it follows the current locale.
    Text(stringResource(R.string.exam_delete), color = colors.berry)
}
