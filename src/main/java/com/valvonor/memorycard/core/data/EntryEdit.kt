package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind

/**
 * Inputs the entry edit/create screen collects for one save. Main and quiz photos
 * are each described by the ids of existing photos to keep plus newly picked bytes.
 */
data class EntryEdit(
    val id: String?,
    val text: String,
    val kind: EntryKind,
    val answer: String?,
    val quizPrompt: String,
    val inReview: Boolean,
    /** Ids of existing main photos to keep. */
    val keptMainPhotoIds: Set<String>,
    /** Newly picked main photo bytes. */
    val newMainPhotos: List<ByteArray>,
    /** Ids of existing quiz photos to keep. */
    val keptQuizPhotoIds: Set<String>,
    /** Newly picked quiz photo bytes. */
    val newQuizPhotos: List<ByteArray>,
)
