/*
 * Passes an entry id and the given text to the view model's updateEntryText.
 */
package com.valvonor.memorycard.feature.homework

internal class UpdateEntryTextAction(private val viewModel: HomeworkFlowViewModel) : (String, String) -> Unit {
    override fun invoke(entryId: String, text: String) {
        viewModel.updateEntryText(entryId, text)
    }
}
