package com.valvonor.memorycard.core.data

/**
 * Data-owned boundary for loading the quiz-prompt deck and saving quiz prompts.
 */
interface QuizPromptDeckSource {
    suspend fun loadQuizPromptDeck(): List<QuizPromptCard>

    /**
     * Photos are passed as raw byte arrays, not as file paths or URIs.
     */
    suspend fun saveQuizPrompt(entryId: String, prompt: String, photos: List<ByteArray>): Int
}
