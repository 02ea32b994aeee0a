/*
 * Lets callers hold viewModel.skipRest as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class SkipRest(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.skipRest()
}
