/*
 * Forwards the completed flag unchanged to viewModel.goalCompleted, whether it is true or false.
 */
package com.valvonor.memorycard.feature.homework

internal class GoalCompleted(
    private val viewModel: HomeworkFlowViewModel,
) : (Boolean) -> Unit {
    override fun invoke(completed: Boolean) = viewModel.goalCompleted(completed)
}
