/*
 * Builds a form that collects a subject, a minute count and one or more entry drafts with photos,
 * then hands them to BackfillViewModel to save. All state comes from the model's ui flow, and
 * every user action is forwarded back to a model method, so the screen keeps no state of its own
 * apart from scroll positions. Closing can start from the model's close flow, the top bar, system
 * back or the discard dialog, and each path ends in onClose. While a reward is pending,
 * RewardScreen is shown in place of the whole form.
 */
package com.valvonor.memorycard.feature.homework

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.dismissKeyboardOnTap
import com.valvonor.memorycard.core.designsystem.imeAwareContent
import com.valvonor.memorycard.core.designsystem.components.PrimaryButton
import com.valvonor.memorycard.core.designsystem.media.rememberPhotoCapture

/**
 * Quick-pick values for the minutes row; a chip shows as selected only when ui.minutes equals it
 * exactly, so a value such as 30, reached with the ±5 buttons, leaves no chip selected.
 */
private val MINUTE_PRESETS = listOf(15, 25, 40, 60)

@Composable
fun BackfillScreen(
    onClose: () -> Unit,
    model: BackfillViewModel = hiltViewModel(),
) {
    // Recomposes on every new ui state, and collection pauses while the lifecycle is below
    // STARTED.
    val ui by model.ui.collectAsStateWithLifecycle()
    val c = ValvonorTheme.colors

    // Keyed on Unit, so the collector starts once while this screen is in composition and calls
    // onClose for each close event the model emits.
    LaunchedEffect(Unit) { model.close.collect { onClose() } }

    // Once a reward is pending, the reward screen replaces the form.
    val reward = ui.reward
    if (reward != null) {
        RewardScreen(reward, ui.rewardSubjectName, ui.avatarStyle, model::dismissReward)
        // Returning early also skips composing the BackHandler and the discard dialog, so neither
        // is active while the reward is shown.
        return
    }

    // Only intercepts back when the form is dirty; a clean form lets the back press fall through
    // to the next handler without asking the model.
    BackHandler(enabled = ui.isDirty) {
        model.requestClose(onClose)
    }

    // The picker reports the draft id and slot that were passed to request; a result with a null
    // id is dropped rather than forwarded to addPhoto.
    val photoController = rememberPhotoCapture(
        onPicked = { id, slot, bytes ->
            if (id != null) model.addPhoto(id, slot, bytes)
        },
    )

    Scaffold(
        containerColor = c.bg,
        topBar = {
            CaptureTopBar(
                title = stringResource(R.string.backfill_top_bar_title),
                onClose = { model.requestClose(onClose) },
            )
        },
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .dismissKeyboardOnTap()
                .imeAwareContent(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                stringResource(R.string.backfill_which_subject),
                color = c.inkSoft,
                fontSize = 13.sp,
            )
            SubjectChipRow(
                subjects = ui.subjects,
                selectedId = ui.selectedSubjectId,
                onSelect = { model.selectSubject(it) },
            )

            Text(
                stringResource(R.string.backfill_focus_question),
                color = c.inkSoft,
                fontSize = 13.sp,
            )
            // Scrolls horizontally, so the preset chips stay on one line instead of wrapping on
            // narrow screens.
            androidx.compose.foundation.layout.Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                MINUTE_PRESETS.forEach { preset ->
                    FilterChip(
                        selected = ui.minutes == preset,
                        onClick = { model.setMinutes(preset) },
                        label = { Text(preset.toString()) },
                    )
                }
            }
            androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
                // Sends the current value minus 5, read from the state this composition was built
                // from; for example, 25 sends 20. Any bounds on the result are applied in
                // setMinutes.
                IconButton(onClick = { model.setMinutes(ui.minutes - 5) }) {
                    Icon(Icons.Default.Remove, contentDescription = stringResource(R.string.backfill_minus_5), tint = c.ink)
                }
                Text(
                    stringResource(R.string.backfill_minutes_value, ui.minutes),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = c.ink,
                )
                IconButton(onClick = { model.setMinutes(ui.minutes + 5) }) {
                    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.backfill_plus_5), tint = c.ink)
                }
            }

            Text(
                stringResource(R.string.backfill_think_optional),
                color = c.inkSoft,
                fontSize = 13.sp,
            )
            // showRemove is false while only one draft exists, so the last card cannot be removed
            // from here.
            ui.drafts.forEach { draft ->
                EntryDraftCard(
                    entry = draft,
                    onTextChange = { model.updateText(draft.id, it) },
                    onKindChange = { model.setKind(draft.id, it) },
                    onInReviewChange = { model.toggleInReview(draft.id, it) },
                    onFocus = { model.focusEntry(draft.id) },
                    onRemove = { model.removeEntry(draft.id) },
                    onQuizPromptChange = { model.updateQuizPrompt(draft.id, it) },
                    onToggleQuizPrompt = { model.toggleQuizPromptExpanded(draft.id) },
                    onAddPhotoClick = { photoController.request(draft.id, it) },
                    onRemovePhoto = { slot, index -> model.removePhoto(draft.id, slot, index) },
                    showRemove = ui.drafts.size > 1,
                )
            }
            // Each tap appends a draft; once two or more exist, every card shows its remove
            // control.
            OutlinedPillButton(
                stringResource(R.string.common_add_another),
                true,
            ) { model.addEntry() }

            // Stays disabled until the model reports canSave; the tap only forwards to save, and
            // the model decides what is persisted.
            PrimaryButton(
                text = stringResource(R.string.common_save_record),
                onClick = { model.save() },
                enabled = ui.canSave,
            )
        }
    }

    // Composed after the Scaffold so it draws above the form. Confirming clears the dialog flag
    // before calling onClose, so the dialog does not reappear if this screen recomposes.
    if (ui.showDiscardDialog) {
        DiscardConfirmDialog(
            onConfirm = {
                model.dismissDiscardDialog()
                onClose()
            },
            onDismiss = { model.dismissDiscardDialog() },
        )
    }
}
