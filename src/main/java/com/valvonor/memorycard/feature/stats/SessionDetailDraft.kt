package com.valvonor.memorycard.feature.stats

import com.valvonor.memorycard.core.data.SessionEdit

/**
 * Editable draft of a session. [toSessionEdit] drops abandoned blank entries at save time and
 * converts the focus minutes back to seconds.
 */
data class SessionDetailDraft(
    val sessionId: String,
    val focusMinutes: Int, // whole minutes
    val entries: List<EntryDraft>,
    val deletedEntryIds: Set<String>,
) {
    fun toSessionEdit(): SessionEdit {
        val kept = entries.filterNot { it.isAbandonedBlank }
        // Focus time round-trips through whole minutes, so 90 s loads as 1 minute and saves back
        // as 60 s.
        return SessionEdit(sessionId, focusMinutes * 60,
            kept.map { it.toEntryEdit() }, deletedEntryIds)
    }
}
