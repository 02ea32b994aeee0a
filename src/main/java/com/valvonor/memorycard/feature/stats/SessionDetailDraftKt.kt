@file:JvmName("SessionDetailDraftKt")

package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.DetailEntry
import com.valvonor.memorycard.core.data.SessionDetail
import com.valvonor.memorycard.core.model.EntryKind

import java.util.UUID

/**
 * Draft built fresh from a [SessionDetail]. Focus time truncates to whole minutes; nothing is
 * marked for deletion yet.
 */
fun SessionDetail.toDraft(): SessionDetailDraft = SessionDetailDraft(
    sessionId = sessionId,
    focusMinutes = focusSeconds / 60,
    entries = entries.map { it.toDraft() },
    deletedEntryIds = emptySet(),
)

// Each draft entry gets a fresh local uid; the cloze counts as opened when it has a prompt or photos.
private fun DetailEntry.toDraft() = EntryDraft(
    localId = UUID.randomUUID().toString(),
    id = id, kind = kind,
    text = text, answer = answer.orEmpty(), resolvedAt = resolvedAt,
    quizPrompt = quizPrompt,
    inReview = inReview, quizPromptExpanded = quizPrompt.isNotBlank() || quizPhotos.isNotEmpty(),
    photos = mainPhotos.map { DraftPhoto(it.id, it.bytes) },
    quizPhotos = quizPhotos.map { DraftPhoto(it.id, it.bytes) },
)

/** A fresh empty, unsaved entry of kind GAIN with no id, text or photos. */
fun blankEntryDraft() = EntryDraft(
    localId = UUID.randomUUID().toString(), id = null, kind = EntryKind.GAIN,
    text = "", answer = "", resolvedAt = null,
    quizPrompt = "", inReview = false, quizPromptExpanded = false,
    photos = emptyList(), quizPhotos = emptyList(),
)
