/*
 * Forwards each goal string unchanged, empty ones included, to viewModel.onGoalChange.
 */
package com.valvonor.memorycard.feature.homework

internal class OnGoalChange(
    private val viewModel: HomeworkFlowViewModel,
) : (String) -> Unit {
    override fun invoke(goal: String) = viewModel.onGoalChange(goal)
}
