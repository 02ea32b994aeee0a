package com.valvonor.memorycard.core.data

/**
 * Display-ready card produced by the quiz-prompt deck loader.
 */
data class QuizPromptCard(
    val id: String,
    val gainText: String,
    val isMarkdown: Boolean = false,
)
