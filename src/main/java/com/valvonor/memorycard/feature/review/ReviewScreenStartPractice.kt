/*
 * Forwards a no-argument callback to ReviewViewModel.onStartPractice each time it is invoked.
 */
package com.valvonor.memorycard.feature.review

/** Stable delegate for [ReviewViewModel.onStartPractice]. */
internal class ReviewScreenStartPractice(private val viewModel: ReviewViewModel) : () -> Unit {
    override fun invoke() = viewModel.onStartPractice()
}
