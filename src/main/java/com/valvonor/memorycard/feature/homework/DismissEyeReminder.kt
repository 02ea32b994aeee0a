/*
 * Lets callers hold viewModel.dismissEyeReminder as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class DismissEyeReminder(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.dismissEyeReminder()
}
