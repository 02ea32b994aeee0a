/*
 * Room row for the review_logs table, recording one review of the card named by cardID: when it
 * happened, its rating, the stability, difficulty and state before and after it, the predicted
 * retrievability and the scheduled interval. undone marks a review that was taken back, and the
 * SyncEntity fields carry its sync data.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "review_logs")
data class ReviewLogEntity(
    @PrimaryKey override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long? = null,
    val cardID: String = "",
    val reviewedAt: Long = 0L,
    val rating: Int = 0,
    val elapsedDays: Double = 0.0,
    val stabilityBefore: Double = 0.0,
    val difficultyBefore: Double = 0.0,
    val stateBefore: Int = 0,
    val retrievabilityPredicted: Double = 0.0,
    val stabilityAfter: Double = 0.0,
    val difficultyAfter: Double = 0.0,
    val scheduledDays: Double = 0.0,
    val stateAfter: Int = 0,
    val requestRetention: Double = 0.9,
    val maximumInterval: Double = 36500.0,
    val undone: Boolean = false,
) : SyncEntity
