package com.valvonor.memorycard.feature.home

/**
 * The in-progress answer for the current quiz prompt card: the gain, the
 * authored answer text, and the attached photos kept together as a unit.
 */
data class QuizPromptDraft(
    val id: String,
    /** The gain earned this prompt, shown as context. */
    val gainText: String,
    /** The player's answer; required for saving. */
    val prompt: String = "",
    /** Photos attached as answer content; optional. */
    val photos: List<ByteArray> = emptyList(),
) {
    /** A draft can only be saved once the prompt has non-blank text. */
    val canSave: Boolean get() = prompt.isNotBlank()
}
