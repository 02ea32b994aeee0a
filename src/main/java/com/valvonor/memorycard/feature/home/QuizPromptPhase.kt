package com.valvonor.memorycard.feature.home

/**
 * The three phases of the quiz prompt runner.
 *
 * - [LOADING]: nothing to show yet.
 * - [EDITING]: authoring the current prompt.
 * - [SUMMARY]: the session is finished and its result is reported.
 */
enum class QuizPromptPhase { LOADING, EDITING, SUMMARY }
