/*
 * Lets callers hold viewModel.dismissEndEyeBreak as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class DismissEndEyeBreak(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.dismissEndEyeBreak()
}
