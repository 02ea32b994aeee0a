/*
 * Adapts HomeworkFlowViewModel.addEntry into an (EntryKind) -> Unit value, passing the kind
 * straight through.
 */
package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.model.EntryKind

internal class AddEntry(
    private val viewModel: HomeworkFlowViewModel,
) : (EntryKind) -> Unit {
    override fun invoke(kind: EntryKind) = viewModel.addEntry(kind)
}
