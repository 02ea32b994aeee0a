/*
 * Turns a reflection draft's UI model into the data-layer ReflectionDraft, and decides whether the
 * draft holds anything.
 */
@file:JvmName("HomeworkFlowUiStateKt")

package com.valvonor.memorycard.feature.homework

import com.valvonor.memorycard.core.data.ReflectionDraft

fun ReflectionDraftUi.toReflectionDraft() = ReflectionDraft(text, kind, inReview, quizPrompt, photos, quizPromptPhotos)

/**
 * Text or a prompt made only of spaces counts as empty, but one attached photo alone counts as
 * content.
 */
val ReflectionDraftUi.hasContent: Boolean
    get() = text.trim().isNotEmpty() || quizPrompt.trim().isNotEmpty() || photos.isNotEmpty() || quizPromptPhotos.isNotEmpty()
