/*
 * Lets callers hold viewModel.endRestThenContinue as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class EndRestThenContinue(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.endRestThenContinue()
}
