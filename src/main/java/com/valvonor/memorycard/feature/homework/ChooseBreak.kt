/*
 * Lets callers hold viewModel.chooseBreak as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class ChooseBreak(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.chooseBreak()
}
