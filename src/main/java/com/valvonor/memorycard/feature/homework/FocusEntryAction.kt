/*
 * Wraps the view model's focusEntry as a function value taking an entry id.
 */
package com.valvonor.memorycard.feature.homework

internal class FocusEntryAction(private val viewModel: HomeworkFlowViewModel) : (String) -> Unit {
    override fun invoke(entryId: String) {
        viewModel.focusEntry(entryId)
    }
}
