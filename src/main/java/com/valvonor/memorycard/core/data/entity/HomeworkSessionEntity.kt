/*
 * Holds one homework session record as an immutable data class that meets SyncEntity through its
 * id, updatedAt and deletedAt properties.
 */
package com.valvonor.memorycard.core.data.entity

/**
 * Only id, updatedAt and deletedAt lack defaults, so a bare instance starts with status
 * inProgress, source live, zeroed counters and date, and empty text and tags.
 */
data class HomeworkSessionEntity(
    override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val subjectId: String? = null,
    val studentId: String? = null,
    val date: Long = 0L,
    val createdAt: Long = 0L,
    val completedAt: Long? = null,
    val status: String = "inProgress",
    val sourceRaw: String? = "live",
    val goalText: String = "",
    val focusSeconds: Int = 0,
    val pomodoroCount: Int = 0,
    val goalCompleted: Boolean? = null,
    val reachedReflection: Boolean = false,
    val pendingSparks: String = "",
    val learnedText: String = "",
    val unclearText: String = "",
    val questionText: String = "",
    val learnedTagNames: List<String> = emptyList(),
    val importGroupName: String = ""
) : SyncEntity
