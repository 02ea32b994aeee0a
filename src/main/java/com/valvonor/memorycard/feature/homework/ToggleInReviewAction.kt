/*
 * Forwards an entry id and the given in-review flag to the view model's toggleInReview.
 */
package com.valvonor.memorycard.feature.homework

internal class ToggleInReviewAction(private val viewModel: HomeworkFlowViewModel) : (String, Boolean) -> Unit {
    override fun invoke(entryId: String, inReview: Boolean) {
        viewModel.toggleInReview(entryId, inReview)
    }
}
