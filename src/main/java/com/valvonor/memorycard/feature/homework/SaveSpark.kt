/*
 * Forwards the text unchanged, empty ones included, to viewModel.saveSpark.
 */
package com.valvonor.memorycard.feature.homework

internal class SaveSpark(
    private val viewModel: HomeworkFlowViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) = viewModel.saveSpark(text)
}
