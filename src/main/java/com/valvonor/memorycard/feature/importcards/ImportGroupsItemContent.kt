/*
 * Renders one import group as a Material list item whose look and gestures depend on whether the
 * shared ImportGroupsUiState is in selection mode. In selection mode the row shows a leading
 * selection indicator, exposes its selected state to accessibility, and a tap toggles it through
 * the view model. Otherwise the row shows the self-study and clear buttons, and a tap opens
 * renaming by writing the row into the caller's renameText and renaming states. Rows that the
 * state does not count as selectable are dimmed and take no clicks. The dialog and rename states
 * belong to the caller and are only written here.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.valvonor.memorycard.core.data.ImportGroupRow
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors

/** One import group row; shows a selection indicator while selecting, trailing actions otherwise. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.ImportGroupsItemContent(
    row: ImportGroupRow,
    colors: ValvonorColors,
    reduceMotion: Boolean,
    state: State<ImportGroupsUiState>,
    haptics: AppHaptics,
    viewModel: ImportGroupsViewModel,
    onSelfStudy: (String) -> Unit,
    lapseDialog: MutableState<Boolean>,
    clearing: MutableState<ImportGroupRow?>,
    renameText: MutableState<String>,
    renaming: MutableState<ImportGroupRow?>,
) {
    // Computed once per composition for the leading icon; the semantics block below reads the
    // selected set again on its own.
    val isSelected = row.sessionId in state.value.selectedIds
    val isSelectable = state.value.isSelectable(row)
    val leading: (@Composable () -> Unit)? = if (state.value.selecting) {
        {
            SelectionIcon(isSelected, colors)()
        }
    } else {
        null
    }
    // Trailing actions are hidden in selection mode, so the whole row acts as a single toggle
    // target.
    val trailing: (@Composable () -> Unit)? = if (state.value.selecting) {
        null
    } else {
        {
            TrailingContent(
                state = state,
                onSelfStudy = onSelfStudy,
                row = row,
                lapseDialog = lapseDialog,
                colors = colors,
                clearing = clearing,
            )
        }
    }
    val itemColors = ListItemDefaults.colors(
        containerColor = colors.bg,
    )
    val rowModifier = groupsItemAnimation(reduceMotion)
        .fillMaxWidth()

    val selectionOverlay = if (state.value.selecting) {
        Modifier.semantics {
            // This is evaluated inside the semantics lambda, so it reads selectedIds when
            // semantics are built instead of reusing isSelected.
            selected = row.sessionId in state.value.selectedIds
        }
    } else {
        Modifier
    }
    // Non-selectable rows are drawn at 35% opacity; together with enabled = isSelectable below,
    // they stay visible but ignore gestures.
    val alphaModifier = rowModifier.then(
        selectionOverlay,
    ).alpha(
        alpha = if (isSelectable) 1f else 0.35f,
    )
    // Both gestures play the selection haptic first, so a long press during selection mode still
    // vibrates but changes nothing.
    val combinedModifier = alphaModifier.combinedClickable(
        enabled = isSelectable,
        onLongClick = {
            haptics.play(HapticEvent.SELECTION_CHANGED)
            if (!state.value.selecting) {
                // A long press toggles the row only while selection mode is off; once selection
                // mode is on, plain taps do the toggling.
                viewModel.toggle(row)
            }
        },
        onClick = {
            haptics.play(HapticEvent.SELECTION_CHANGED)
            if (state.value.selecting) {
                viewModel.toggle(row)
            } else {
                // The name is written before renaming is set, so the edit field already holds the
                // current name when renaming turns non-null.
                renameText.value = row.displayName
                renaming.value = row
            }
        },
    )
    ListItem(
        headlineContent = {
            RowHeadline(
                row,
                colors,
            )
        },
        modifier = combinedModifier,
        supportingContent = {
            RowSupporting(
                row,
                colors,
            )
        },
        leadingContent = leading,
        trailingContent = trailing,
        colors = itemColors,
    )
}

/** 组名，单行省略。 */
@Composable
private fun RowHeadline(row: ImportGroupRow, colors: ValvonorColors) {
    Text(row.displayName, color = colors.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** 组内卡片数。 */
@Composable
private fun RowSupporting(row: ImportGroupRow, colors: ValvonorColors) {
    // The row's card count fills the format argument of the string resource.
    Text(stringResource(R.string.import_group_subject_count, row.cardCount), color = colors.inkSoft)
}

/** 行尾操作：自由练习（未解锁时弹到期说明）与清空（先确认）。 */
@Composable
private fun TrailingContent(
    state: State<ImportGroupsUiState>,
    onSelfStudy: (String) -> Unit,
    row: ImportGroupRow,
    lapseDialog: MutableState<Boolean>,
    colors: ValvonorColors,
    clearing: MutableState<ImportGroupRow?>,
) {
    Row {
        // The click handler also receives the shared state and lapseDialog, not just the row, so
        // it can choose between starting study and raising the notice.
        TextButton(onClick = SelfStudyClick(onSelfStudy, row, state, lapseDialog)) {
            with(SelfStudyButtonContent(colors, state)) { invoke() }
        }
        TextButton(onClick = ClearGroupClick(row, clearing)) {
            with(ClearButtonContent(colors)) { invoke() }
        }
    }
}
