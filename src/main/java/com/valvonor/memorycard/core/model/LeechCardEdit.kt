package com.valvonor.memorycard.core.model

/**
 * Everything an in-app edit of a leech can change: the text, the answer, the review-quiz prompt,
 * the review opt-in, and the card's photos. [keptPhotoIds] is the photos to keep; [newPhotos] are
 * the photos to add.
 */
data class LeechCardEdit(
    val id: String,
    val text: String,
    val kind: EntryKind,
    val answer: String?,
    val quizPrompt: String,
    val inReview: Boolean,
    val keptPhotoIds: Set<String>,
    val newPhotos: List<NewLeechPhoto>,
)
