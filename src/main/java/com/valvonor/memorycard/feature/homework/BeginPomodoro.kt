/*
 * Lets callers hold viewModel.beginPomodoro as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class BeginPomodoro(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.beginPomodoro()
}
