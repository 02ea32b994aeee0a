package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Reflection entry row, synced through [SyncEntity]. */
@Entity(tableName = "reflection_entries")
data class ReflectionEntryEntity(
    @PrimaryKey override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,

    val sessionId: String? = null,
    val text: String = "",
    val kind: String = "gain",
    val inReview: Boolean = false,
    val createdAt: Long = 0,
    val answer: String? = null,
    val resolvedAt: Long? = null,
    // Free-text quiz prompt for this entry
    val quizPrompt: String = "",
    val quizPromptAwardedAt: Long? = null,
    val reviewStage: Int = 0,
    val nextReviewDate: Long? = null,
    val lastReviewedAt: Long? = null,
    val mastery: String = "weak",
    val masteredAt: Long? = null,
    val fsrsStability: Double = 0.0,
    val fsrsDifficulty: Double = 0.0,
    val fsrsScheduledDays: Double = 0.0,
    val fsrsElapsedDays: Double = 0.0,
    val fsrsReps: Int = 0,
    val fsrsLapses: Int = 0,
    val fsrsStateRaw: Int = 0,
    val fsrsLearningSteps: Int = 0,
    val isMarkdown: Boolean = false,
    val isReversible: Boolean = false,
    val introducedAt: Long? = null,
    val leechDismissedLapses: Int = 0,
) : SyncEntity
