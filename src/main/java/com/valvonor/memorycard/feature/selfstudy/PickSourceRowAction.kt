/*
 * Bundles a row with its view model and callback as a no-argument action that forwards them to
 * pick.
 */
package com.valvonor.memorycard.feature.selfstudy

import com.valvonor.memorycard.core.data.SelfStudySourceRow

private class PickSourceRowAction(
    val row: SelfStudySourceRow,
    val viewModel: SelfStudyPickerViewModel,
    val onPick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() = pick(viewModel, onPick, row)
}
