/*
 * Draws the picker row for a nested lazy list slot: the row at the given index shows its title and
 * count. A click saves the row's scope as the last one, then calls onPick.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.valvonor.memorycard.core.data.SelfStudySourceRow
import com.valvonor.memorycard.core.designsystem.ValvonorColors

class SelfStudyPickerNestedItemContent(
    private val items: List<SelfStudySourceRow>,
    private val colors: ValvonorColors,
    private val viewModel: SelfStudyPickerViewModel,
    private val onPick: (SelfStudySourceRow) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val row = items[index]
        PickerRow(
            title = row.title,
            count = row.count,
            colors = colors,
            onClick =
                remember(viewModel, onPick, row) {
                    {
                        // onRowPicked only launches the save, so onPick runs right after without
                        // waiting for the write to finish.
                        viewModel.onRowPicked(row.scope)
                        onPick(row)
                    }
                },
        )
    }
}
