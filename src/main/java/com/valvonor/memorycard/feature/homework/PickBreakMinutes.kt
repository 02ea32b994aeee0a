/*
 * Passes the minutes value unchanged, with no range check, to viewModel.pickBreakMinutes.
 */
package com.valvonor.memorycard.feature.homework

internal class PickBreakMinutes(
    private val viewModel: HomeworkFlowViewModel,
) : (Int) -> Unit {
    override fun invoke(minutes: Int) = viewModel.pickBreakMinutes(minutes)
}
