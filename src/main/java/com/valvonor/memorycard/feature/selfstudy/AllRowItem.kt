/*
 * Renders the picker's "all" entry as a PickerRow, using a fixed resource title and the row's
 * count, and passes the row to pick when tapped.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.data.SelfStudySourceRow
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
private fun LazyItemScope.AllRowItem(
    row: SelfStudySourceRow,
    colors: ValvonorColors,
    viewModel: SelfStudyPickerViewModel,
    onPick: (String) -> Unit,
) {
    val allTitle = stringResource(R.string.self_study_row_all)
    val allCount = row.count
    // Keyed on all three inputs, so the click lambda is rebuilt only when one of them changes.
    val onClickAll = remember(viewModel, onPick, row) {
        { pick(viewModel, onPick, row) }
    }
    PickerRow(
        allTitle,
        allCount,
        colors,
        onClickAll,
    )
}
