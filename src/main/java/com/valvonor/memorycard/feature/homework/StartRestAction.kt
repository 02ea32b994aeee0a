/*
 * Wraps the view model's startRest as a no-argument function value.
 */
package com.valvonor.memorycard.feature.homework

internal class StartRestAction(private val viewModel: HomeworkFlowViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.startRest()
    }
}
