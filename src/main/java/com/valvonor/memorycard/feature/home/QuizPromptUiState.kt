package com.valvonor.memorycard.feature.home

import com.valvonor.memorycard.core.data.QuizPromptCard

/**
 * State of the quiz prompt session: the [deck] of cards, the current [index],
 * the in-progress [draft], a session-local [savedCount]/[xpGained] tally and
 * the current [phase].
 */
data class QuizPromptUiState(
    val phase: QuizPromptPhase = QuizPromptPhase.LOADING,

    /** The deck of quiz prompt cards for this session. */
    val deck: List<QuizPromptCard> = emptyList(),
    /** The 0-based index of the prompt currently being authored. */
    val index: Int = 0,
    /** The in-progress answer for [deck]`[index]`, if any. */
    val draft: QuizPromptDraft? = null,
    /** Prompts answered this session. */
    val savedCount: Int = 0,
    /** XP granted for answered prompts this session. */
    val xpGained: Int = 0,
)
