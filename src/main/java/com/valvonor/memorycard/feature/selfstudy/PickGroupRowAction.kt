/*
 * Holds a row, view model and callback, and calls pick with them when invoked.
 */
package com.valvonor.memorycard.feature.selfstudy

import com.valvonor.memorycard.core.data.SelfStudySourceRow

private class PickGroupRowAction(
    val row: SelfStudySourceRow,
    val viewModel: SelfStudyPickerViewModel,
    val onPick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = pick(viewModel, onPick, row)
}
