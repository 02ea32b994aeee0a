package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.SessionStatus

/** One session row for today. */
data class TodaySessionRow(
    val id: String,
    val subjectId: String?,
    val subjectEmoji: String,
    val subjectName: String,
    val status: SessionStatus,
    val focusMinutes: Int,
    val colorKey: String? = null,
)
