package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind

/** Everything the detail view renders for one memory. */
data class DetailEntry(
    val id: String,
    val kind: EntryKind,
    val text: String,
    val answer: String?,
    val photos: List<ByteArray>,
    val inReview: Boolean,
    val resolvedAt: Long?,
    val quizPrompt: String,
    val mainPhotos: List<DetailPhoto>,
    val quizPhotos: List<DetailPhoto>,
    /** Whether the stored [text] is Markdown. */
    val isMarkdown: Boolean = false,
)
