/*
 * Renders one source row as a PickerRow, titled by rowTitle and showing the row's count, and
 * passes the row to pick when tapped.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valvonor.memorycard.core.data.SelfStudySourceRow
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
private fun LazyItemScope.PickerRowItem(
    row: SelfStudySourceRow,
    colors: ValvonorColors,
    viewModel: SelfStudyPickerViewModel,
    onPick: (String) -> Unit,
) {
    val rowTitle = rowTitle(row)
    val rowCount = row.count
    // Remembered against the view model, callback and row, so recomposition reuses the click
    // lambda until one of them changes.
    val onClickRow = remember(viewModel, onPick, row) {
        { pick(viewModel, onPick, row) }
    }
    PickerRow(
        rowTitle,
        rowCount,
        colors,
        onClickRow,
    )
}
