package com.valvonor.memorycard.feature.homework

/**
 * Each call forwards the entry id; no toggle state is kept in this class.
 */
internal class ToggleQuizPromptExpanded(
    private val viewModel: HomeworkFlowViewModel,
) : (String) -> Unit {
    override fun invoke(id: String) = viewModel.toggleQuizPromptExpanded(id)
}
