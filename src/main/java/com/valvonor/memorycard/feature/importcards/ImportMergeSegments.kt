package com.valvonor.memorycard.feature.importcards

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent

/** 「新建导入组」/「合并到已有导入组」两段选择。 */
@Composable
internal fun SingleChoiceSegmentedButtonRowScope.ImportMergeSegments(
    s: State<ImportUiState>,
    haptics: AppHaptics,
    viewModel: ImportViewModel,
) {
    val options = listOf(
        ImportDestination.NEW to R.string.import_destination_new,
        ImportDestination.MERGE to R.string.import_destination_merge,
    )
    options.forEachIndexed { index, (destination, label) ->
        SegmentedButton(
            selected = s.value.destination == destination,
            onClick = {
                haptics.play(HapticEvent.SELECTION_CHANGED)
                viewModel.setDestination(destination)
            },
            shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
        ) {
            Text(stringResource(label))
        }
    }
}
