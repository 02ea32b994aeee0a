package com.valvonor.memorycard.core.model

/** A leech, prepared for display — the card plus its photos and review-quiz prompt. */
data class LeechCard(
    val id: String,
    val kind: EntryKind,
    val text: String,
    val answer: String?,
    val resolvedAt: Long?,
    val quizPrompt: String,
    val inReview: Boolean,
    val lapses: Int,
    val photos: List<LeechPhoto>,      // the card's own photos
    val quizPhotos: List<LeechPhoto>,  // the review-quiz question's photos
)
