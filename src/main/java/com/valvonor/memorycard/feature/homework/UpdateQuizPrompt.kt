package com.valvonor.memorycard.feature.homework

/**
 * Both arguments are strings, so swapping id and text would still compile.
 */
internal class UpdateQuizPrompt(
    private val viewModel: HomeworkFlowViewModel,
) : (String, String) -> Unit {
    override fun invoke(id: String, text: String) = viewModel.updateQuizPrompt(id, text)
}
