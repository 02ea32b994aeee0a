package com.valvonor.memorycard.core.data

/**
 * 一场专注的编辑快照。
 */
data class SessionEdit(
    val sessionId: String,
    val focusSeconds: Int,
    val entries: List<EntryEdit>,
    /** 编辑时被删除的条目。 */
    val deletedEntryIds: Set<String>,
)
