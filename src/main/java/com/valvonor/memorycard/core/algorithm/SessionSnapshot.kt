package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant

/**
 * Platform-agnostic *input snapshot* of a study session for the pure algorithms.
 *
 * `entries` holds every entry of the session, deleted ones included; `liveEntries` leaves the
 * deleted ones out. Subject fields are null for a session without a subject.
 */
data class SessionSnapshot(
    val id: String = "",
    val date: Instant = Instant.EPOCH,
    val source: SessionSource = SessionSource.LIVE,
    val focusSeconds: Int = 0,
    val pomodoroCount: Int = 0,
    val status: SessionStatus = SessionStatus.IN_PROGRESS,
    val goalText: String = "",
    val completedAt: Instant? = null,
    val deletedAt: Instant? = null,
    val subjectName: String? = null,
    val subjectColorKey: String? = null,
    val unclearText: String = "",
    val questionText: String = "",
    val importGroupName: String = "",
    val entries: List<EntrySnapshot> = emptyList(),
) {
    /** Whole minutes; integer division rounds down, e.g. 119 seconds gives 1. */
    val focusMinutes: Int get() = focusSeconds / 60

    /** Entries not moved to the recycle bin. */
    val liveEntries: List<EntrySnapshot> get() = entries.filter { it.deletedAt == null }
}
