/*
 * Shows the destination part of the import card, reading everything from the shared
 * `ImportUiState` and writing only through the view model. When merge candidates exist, a
 * segmented row comes first. The merge destination, with at least one candidate, shows a picker
 * row that opens a menu of candidates. Picking one passes its session id to the view model. Any
 * other case shows a single-line group-name field bound to the state's `groupName`.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

/**
 * Card content that names the import group and, when merge candidates exist, lets the user choose to merge into an
 * existing one.
 */
@Composable
internal fun ColumnScope.ImportScreenWarmCard(
    viewModel: ImportViewModel,
    s: State<ImportUiState>,
    haptics: AppHaptics,
    colors: ValvonorColors,
) {
    // Offer the destination choice only when there is something to merge into.
    if (s.value.mergeCandidates.isNotEmpty()) {
        SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
            ImportMergeSegments(s = s, haptics = haptics, viewModel = viewModel)
        }
    }

    // Both conditions are needed: if the destination is MERGE but the candidate list is empty, the
    // group-name field is shown instead, so an empty picker never appears.
    if (s.value.destination == ImportDestination.MERGE && s.value.mergeCandidates.isNotEmpty()) {
        SectionLabel(stringResource(R.string.import_destination_target))
        // The Box anchors the dropdown menu to the trigger row.
        var expanded by remember { mutableStateOf(false) }
        Box {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .clickable { expanded = true },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With no target chosen, the row shows the pick prompt in `inkSoft`; once a target
                // is set, it shows that target's `displayName` in `primary`. The weight pushes the
                // arrow icon to the row's end.
                Text(
                    text = s.value.mergeTarget?.displayName ?: stringResource(R.string.import_destination_pick),
                    color = if (s.value.mergeTarget == null) colors.inkSoft else colors.primary,
                    fontSize = 14.sp,
                    modifier = Modifier.weight(1f),
                )
                Icon(
                    imageVector = Icons.Rounded.ArrowDropDown,
                    contentDescription = null,
                    tint = colors.inkSoft,
                )
            }
            // Dismissing the menu only closes it and leaves the current merge target unchanged.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Each item reports its target by `sessionId`, not by `displayName`, so candidates
                // with the same name still select different targets; the menu closes after the
                // selection is sent.
                s.value.mergeCandidates.forEach { target ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = target.displayName,
                                fontSize = 14.sp,
                            )
                        },
                        onClick = {
                            viewModel.selectMergeTarget(target.sessionId)
                            expanded = false
                        },
                    )
                }
            }
        }
        HintText(stringResource(R.string.import_destination_hint))
    } else {
        SectionLabel(stringResource(R.string.import_group_name_label))
        // The field is fully controlled: typed text appears only after `onGroupNameChange` updates
        // `groupName` in the state.
        OutlinedTextField(
            value = s.value.groupName,
            onValueChange = viewModel::onGroupNameChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = importGroupNameHint,
            singleLine = true,
        )
        HintText(stringResource(R.string.import_group_name_hint))
    }
}
