/*
 * Exposes viewModel.removePhoto as a three-argument function, forwarding the id, the prompt flag
 * and the index unchecked.
 */
package com.valvonor.memorycard.feature.homework

internal class RemovePhoto(
    private val viewModel: HomeworkFlowViewModel,
) : (String, Boolean, Int) -> Unit {
    override fun invoke(id: String, isQuizPrompt: Boolean, index: Int) =
        viewModel.removePhoto(id, isQuizPrompt, index)
}
