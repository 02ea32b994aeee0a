/*
 * Lets callers hold viewModel.closeSpark as a plain () -> Unit value.
 */
package com.valvonor.memorycard.feature.homework

internal class CloseSpark(
    private val viewModel: HomeworkFlowViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.closeSpark()
}
