/*
 * Lists exams from the view model and edits one exam at a time on a full-screen form.
 * ManageExamsScreen collects `model.ui` and keeps a local `editorTarget`; once it is set, the
 * whole list is swapped for ExamEditorScreen. ExamEditorScreen supplies the starting ExamEdit,
 * either a blank one or one loaded through `model.loadEdit`. ExamEditorForm then copies it into
 * saveable state and builds a fresh ExamEdit only when Save is pressed. Save and delete go back to
 * the view model and clear the target, which returns to the list. Dates stay Instants in the form
 * and pass through zone-based millisecond conversions for the picker dialog, which limits the
 * choosable days.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.data.ExamEdit
import com.valvonor.memorycard.core.data.ExamSubjectOption
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.components.WarmCard
import com.valvonor.memorycard.core.designsystem.scrollEdgeFade
import java.time.Instant
import java.time.ZoneId

/**
 * Entry screen for exam management; `onBack` is forwarded to the scaffold's back action, while
 * closing the editor only clears local state and never calls `onBack`.
 */
@Composable
fun ManageExamsScreen(
    onBack: () -> Unit,
    model: ExamManagementViewModel = hiltViewModel(),
) {
    val colors = ValvonorTheme.colors
    // The lifecycle-aware collection stops reading the view model's flow while the screen is not
    // at least started, so `rows` and `subjectOptions` can lag behind until it resumes.
    val ui by model.ui.collectAsStateWithLifecycle()
    // Null shows the list, New opens a blank editor and Edit opens a stored exam. It is held with
    // plain `remember`, not `rememberSaveable`, so activity recreation drops back to the list.
    var editorTarget by remember { mutableStateOf<ExamEditorTarget?>(null) }

    // Copied into a local val so the smart cast to non-null holds inside the branch below; the
    // delegated state property itself cannot be smart-cast.
    val target = editorTarget
    if (target != null) {
        ExamEditorScreen(
            target = target,
            subjectOptions = ui.subjectOptions,
            model = model,
            onSave = { edit ->
                model.save(edit)
                editorTarget = null
            },
            onDelete = { id ->
                model.delete(id)
                editorTarget = null
            },
            onDismiss = { editorTarget = null },
        )
        // The early return keeps the list scaffold out of composition while the editor is open, so
        // only one scaffold is on screen at a time.
        return
    }

    SettingsSubScaffold(
        title = stringResource(R.string.settings_manage_exams),
        onBack = onBack,
    ) { innerPadding ->
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .scrollEdgeFade(scrollState)
                .verticalScroll(scrollState)
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            Text(
                stringResource(R.string.exam_intro),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodySmall,
            )
            WarmCard {
                Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                    FilledTonalButton(
                        onClick = { editorTarget = ExamEditorTarget.New },
                        modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                    ) {
                        Text(stringResource(R.string.exam_new))
                    }
                }
            }
            // With no exams an explanatory hint replaces the card, so an empty WarmCard is never
            // drawn.
            if (ui.rows.isEmpty()) {
                Text(
                    stringResource(R.string.exam_empty_hint),
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                WarmCard {
                    Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs)) {
                        // A divider goes only before rows after the first, so n rows get n−1
                        // dividers; for example, three exams show two lines.
                        ui.rows.forEachIndexed { index, row ->
                            if (index > 0) {
                                HorizontalDivider(color = ValvonorTheme.colors.inkSoft.copy(alpha = 0.15f))
                            }
                            // Only the row id goes into the target; the editor fetches the full
                            // data itself rather than reusing the row's display fields.
                            ExamRowView(row = row, onClick = { editorTarget = ExamEditorTarget.Edit(row.id) })
                        }
                    }
                }
            }
        }
    }
}

/**
 * One tappable exam line: name and date text on the left take the remaining width, and the
 * bound-subject count sits at the right edge.
 */
@Composable
internal fun ExamRowView(row: ExamRow, onClick: () -> Unit) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable(onClick = onClick)
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = row.name,
                color = colors.ink,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = row.dateLine,
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // `boundSubjectCount` is passed as the format argument of the string resource, so the
        // wording around the number comes from resources.
        Text(
            text = stringResource(R.string.exam_bound_subject_count, row.boundSubjectCount),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Picks the starting values for the form. New exams start at once; stored exams show nothing until
 * loading finishes.
 */
@Composable
private fun ExamEditorScreen(
    target: ExamEditorTarget,
    subjectOptions: List<ExamSubjectOption>,
    model: ExamManagementViewModel,
    onSave: (ExamEdit) -> Unit,
    onDelete: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on `target`, so moving to another exam resets both values instead of reusing the
    // previous exam's data.
    var initialEdit by remember(target) { mutableStateOf<ExamEdit?>(if (target is ExamEditorTarget.New) blankEdit() else null) }
    var loaded by remember(target) { mutableStateOf(target is ExamEditorTarget.New) }
    LaunchedEffect(target) {
        if (target is ExamEditorTarget.Edit) {
            // If `loadEdit` returns null, a blank edit is used. The form still opens, but it keeps
            // the Edit id, so saving sends that id with blank data.
            initialEdit = model.loadEdit(target.id) ?: blankEdit()
            loaded = true
        }
    }
    // Until loading completes this composable emits nothing, so the screen is empty for that
    // interval rather than showing placeholder values.
    if (!loaded) return
    val examId = (target as? ExamEditorTarget.Edit)?.id
    ExamEditorForm(
        examId = examId,
        edit = requireNotNull(initialEdit),
        subjectOptions = subjectOptions,
        onSave = onSave,
        onDelete = examId?.let { id -> { onDelete(id) } },
        onDismiss = onDismiss,
    )
}

/**
 * Default values for a new exam: no id, empty name, no prep start and no subjects, with the date
 * at the start of today in the device's time zone.
 */
private fun blankEdit(): ExamEdit {
    val zone = ZoneId.systemDefault()
    return ExamEdit(
        id = null,
        name = "",
        date = Instant.now().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant(),
        prepStartDate = null,
        subjectIds = emptySet(),
    )
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun ExamEditorForm(
    examId: String?,
    edit: ExamEdit,
    subjectOptions: List<ExamSubjectOption>,
    onSave: (ExamEdit) -> Unit,
    onDelete: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    val zoneId = remember { ZoneId.systemDefault() }
    val quickNames = listOf(
        stringResource(R.string.exam_quick_name_zhongkao),
        stringResource(R.string.exam_quick_name_gaokao),
        "IGCSE",
        stringResource(R.string.exam_quick_name_ielts),
        "SAT",
    )
    // These `rememberSaveable` values take their seeds from `edit` only on first composition.
    // Later changes to `edit` do not reach them, and typed input survives configuration changes.
    var name by rememberSaveable { mutableStateOf(edit.name) }
    // Instant cannot go into a saved-state bundle directly, so InstantSaver stores it as epoch
    // milliseconds.
    var date by rememberSaveable(stateSaver = InstantSaver) { mutableStateOf(edit.date) }
    var hasPrep by rememberSaveable { mutableStateOf(edit.prepStartDate != null) }
    // With no stored prep start, the hidden value defaults to the exam date, so switching prep on
    // first shows the exam date.
    var prepStart by rememberSaveable(stateSaver = InstantSaver) { mutableStateOf(edit.prepStartDate ?: edit.date) }
    var selected by rememberSaveable { mutableStateOf(edit.subjectIds) }
    // Dialog visibility flags use plain `remember`, so an open date picker or delete confirmation
    // closes if the activity is recreated.
    var editingDate by remember { mutableStateOf(false) }
    var editingPrep by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }

    // The prep start may not lie after the exam date.
    if (hasPrep && prepStart > date) prepStart = date

    // A name of only spaces counts as blank, which keeps Save disabled; the name is trimmed again
    // when the edit is built.
    val isBlank = name.isBlank()
    val title = stringResource(if (examId == null) R.string.exam_new else R.string.exam_edit_title)

    SettingsSubScaffold(title = title, onBack = onDismiss) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(ValvonorSpacing.l),
            verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
        ) {
            WarmCard {
                Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                    OutlinedTextField(
                        value = name,
                        onValueChange = { name = it },
                        label = { Text(stringResource(R.string.exam_name_field)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Each chip puts its label in front of the typed name. An empty field
                        // becomes just "SAT", while "Mock" becomes "SAT Mock". If the name already
                        // starts with the label, the result is the label alone.
                        quickNames.forEach { quick ->
                            FilterChip(
                                selected = false,
                                onClick = {
                                    haptics.play(HapticEvent.SELECTION_CHANGED)
                                    name = if (name.isBlank()) quick else "$quick${if (name.startsWith(quick)) "" else " $name"}"
                                },
                                label = { Text(quick) },
                                modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                            )
                        }
                    }
                    Text(stringResource(R.string.exam_date), color = colors.ink, style = MaterialTheme.typography.bodyLarge)
                    OutlinedButton(
                        onClick = { editingDate = true },
                        modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                    ) {
                        Text(formatDate(date, zoneId))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().heightIn(min = ValvonorSpacing.minTouchTarget),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(stringResource(R.string.exam_prep_start), color = colors.ink, style = MaterialTheme.typography.bodyLarge)
                        Switch(
                            checked = hasPrep,
                            onCheckedChange = {
                                haptics.play(if (it) HapticEvent.TOGGLE_ON else HapticEvent.TOGGLE_OFF)
                                hasPrep = it
                            },
                        )
                    }
                    // The prep date button appears only while the switch is on. Turning it off
                    // hides the value but keeps it in state, so turning it back on restores it.
                    if (hasPrep) {
                        OutlinedButton(
                            onClick = { editingPrep = true },
                            modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                        ) {
                            Text(formatDate(prepStart, zoneId))
                        }
                    }
                    // Builds the ExamEdit from current state. The prep start is sent only when the
                    // switch is on, so a remembered but hidden prep date is saved as null.
                    Button(
                        onClick = {
                            onSave(
                                ExamEdit(
                                    id = examId,
                                    name = name.trim(),
                                    date = date,
                                    prepStartDate = if (hasPrep) prepStart else null,
                                    subjectIds = selected,
                                ),
                            )
                        },
                        enabled = !isBlank,
                        modifier = Modifier.fillMaxWidth().heightIn(min = ValvonorSpacing.minTouchTarget),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.accent,
                            contentColor = Color.White,
                        ),
                    ) {
                        Text(stringResource(R.string.exam_save))
                    }
                }
            }
            WarmCard {
                Column(verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s)) {
                    Text(stringResource(R.string.exam_bound_subjects), color = colors.ink, style = MaterialTheme.typography.bodyLarge)
                    if (subjectOptions.isEmpty()) {
                        Text(
                            stringResource(R.string.exam_no_subjects),
                            color = colors.inkSoft,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else {
                        // Each toggle swaps `selected` for a new set with the id added or removed.
                        // The new set is a changed state value, so every row's selected look
                        // updates.
                        subjectOptions.forEach { option ->
                            SubjectOptionRow(
                                option = option,
                                selected = option.id in selected,
                                currentExamId = examId,
                                onToggle = {
                                    selected = if (option.id in selected) selected - option.id else selected + option.id
                                },
                            )
                        }
                    }
                }
            }
            // Non-null only when editing a stored exam, as decided in ExamEditorScreen.
            if (onDelete != null) {
                WarmCard {
                    OutlinedButton(
                        onClick = { confirmDelete = true },
                        modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                    ) {
                        Text(stringResource(R.string.exam_delete))
                    }
                }
            }
        }
    }

    // The exam date picker blocks days before today and has no upper limit.
    if (editingDate) {
        DateSelectionDialog(
            instant = date,
            zoneId = zoneId,
            allowPast = false,
            onDateSelected = {
                date = it
                editingDate = false
            },
            onDismiss = { editingDate = false },
        )
    }
    // The prep start picker allows past days but caps the choice at the exam date, matching the
    // clamp applied during composition.
    if (editingPrep) {
        DateSelectionDialog(
            instant = prepStart,
            zoneId = zoneId,
            allowPast = true,
            maxDate = date,
            onDateSelected = {
                prepStart = it
                editingPrep = false
            },
            onDismiss = { editingPrep = false },
        )
    }
    // The title formats the currently typed name, which may differ from the saved one. Confirming
    // closes the dialog before calling `onDelete`, which in ManageExamsScreen deletes the exam and
    // returns to the list.
    if (confirmDelete && onDelete != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text(stringResource(R.string.exam_delete_confirm_title, name)) },
            text = { Text(stringResource(R.string.exam_delete_confirm_body)) },
            containerColor = colors.card,
            confirmButton = {
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.ACTION_DESTRUCTIVE)
                        confirmDelete = false
                        onDelete()
                    },
                ) {
                    Text(stringResource(R.string.exam_delete_confirm_action), color = colors.accent)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) {
                    Text(stringResource(R.string.card_editor_cancel))
                }
            },
        )
    }
}

/**
 * A selectable subject line with the same toggle on both the whole row and the trailing chip; each
 * path plays the selection haptic before calling `onToggle`.
 */
@Composable
internal fun SubjectOptionRow(
    option: ExamSubjectOption,
    selected: Boolean,
    currentExamId: String?,
    onToggle: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    val haptics = LocalAppHaptics.current
    // A label appears only when the subject belongs to a different exam. On a new exam
    // `currentExamId` is null, so any subject with a non-null `examId` shows the other exam's
    // name.
    val otherExamLabel = option.examName?.takeIf { option.examId != currentExamId }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ValvonorSpacing.minTouchTarget)
            .clickable {
                haptics.play(HapticEvent.SELECTION_CHANGED)
                onToggle()
            }
            .padding(vertical = ValvonorSpacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = option.name,
                color = colors.ink,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
            if (otherExamLabel != null) {
                Text(
                    text = stringResource(R.string.exam_other_exam_label, otherExamLabel),
                    color = colors.inkSoft,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        FilterChip(
            selected = selected,
            onClick = {
                haptics.play(HapticEvent.SELECTION_CHANGED)
                onToggle()
            },
            label = { Text(if (selected) stringResource(R.string.exam_selected) else stringResource(R.string.exam_select)) },
        )
    }
}

/**
 * Wraps the Material date picker and converts between Instant and the picker's millisecond values
 * using the given zone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateSelectionDialog(
    instant: Instant,
    zoneId: ZoneId,
    allowPast: Boolean,
    maxDate: Instant? = null,
    onDateSelected: (Instant) -> Unit,
    onDismiss: () -> Unit,
) {
    val haptics = LocalAppHaptics.current
    // Today's boundary is remembered per zone, so a dialog left open past midnight keeps the
    // earlier day as its lower limit.
    val todayMillis = remember(zoneId) { instantToUtcMillis(todayStart(zoneId), zoneId) }
    // The cap is converted the same way as the selectable values, so the comparison below is in
    // one unit.
    val maxMillis = maxDate?.let { instantToUtcMillis(it, zoneId) }
    val pickerState = rememberDatePickerState(
        initialSelectedDateMillis = instantToUtcMillis(instant, zoneId),
        selectableDates = object : SelectableDates {
            // Both limits are inclusive: today passes the past check, and the exam date itself
            // passes the cap.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                if (!allowPast && utcTimeMillis < todayMillis) return false
                return maxMillis == null || utcTimeMillis <= maxMillis
            }
        },
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    pickerState.selectedDateMillis?.let { millis ->
                        haptics.play(HapticEvent.SELECTION_CHANGED)
                        onDateSelected(utcMillisToInstant(millis, zoneId))
                    }
                    onDismiss()
                },
            ) {
                Text(stringResource(R.string.card_editor_choose_date))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.card_editor_cancel))
            }
        },
    ) {
        DatePicker(state = pickerState)
    }
}

/**
 * The Saver stores epoch milliseconds and restores them unchanged, so saved Instants keep
 * millisecond precision.
 */
private val InstantSaver = Saver<Instant, Long>(
    save = { it.toEpochMilli() },
    restore = { Instant.ofEpochMilli(it) },
)

/**
 * Computed the same way as the blank edit's default date, so a new exam's default date equals
 * today's selectable lower bound.
 */
private fun todayStart(zoneId: ZoneId): Instant =
    Instant.now().atZone(zoneId).toLocalDate().atStartOfDay(zoneId).toInstant()
