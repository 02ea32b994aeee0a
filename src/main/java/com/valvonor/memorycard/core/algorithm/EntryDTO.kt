/*
 * Holds one entry's fields as a flat kotlinx.serialization record: its text and kind, review
 * progress, fsrs-prefixed scheduling numbers and quiz data. Every timestamp is kept as a Long and
 * passes through IsoDateSerializer when encoded or decoded.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * Only id, text, kind, inReview, createdAt, reviewStage and mastery lack defaults, so decoding
 * fails if any of them is absent. Every other field may be missing and falls back to null or
 * false.
 */
@Serializable
data class EntryDTO(
    val id: String,
    val sessionId: String? = null,
    val text: String,
    val kind: String,
    val inReview: Boolean,
    @Serializable(with = IsoDateSerializer::class) val createdAt: Long,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null,
    val answer: String? = null,
    @Serializable(with = IsoDateSerializer::class) val resolvedAt: Long? = null,
    val reviewStage: Int,
    @Serializable(with = IsoDateSerializer::class) val nextReviewDate: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val lastReviewedAt: Long? = null,
    val mastery: String,
    val fsrsStability: Double? = null,
    val fsrsDifficulty: Double? = null,
    val fsrsScheduledDays: Double? = null,
    val fsrsElapsedDays: Double? = null,
    val fsrsReps: Int? = null,
    val fsrsLapses: Int? = null,
    val fsrsStateRaw: Int? = null,
    val fsrsLearningSteps: Int? = null,
    val quizPrompt: String? = null,
    @Serializable(with = IsoDateSerializer::class) val quizPromptAwardedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val masteredAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val introducedAt: Long? = null,
    val leechDismissedLapses: Int? = null,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    val isMarkdown: Boolean = false,
    val isReversible: Boolean = false
)
