package com.valvonor.memorycard.feature.homework

/**
 * Both arguments are strings, so swapping prompt and field would still compile.
 */
internal class UpdateQuizPrompt(
    private val viewModel: HomeworkFlowViewModel,
) : (String, String) -> Unit {
    override fun invoke(prompt: String, field: String) = viewModel.updateQuizPrompt(prompt, field)
}
