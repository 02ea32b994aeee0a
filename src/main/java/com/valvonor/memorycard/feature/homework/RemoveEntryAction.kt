/*
 * Wraps the view model's removeEntry as a function value taking an entry id.
 */
package com.valvonor.memorycard.feature.homework

internal class RemoveEntryAction(private val viewModel: HomeworkFlowViewModel) : (String) -> Unit {
    override fun invoke(entryId: String) {
        viewModel.removeEntry(entryId)
    }
}
