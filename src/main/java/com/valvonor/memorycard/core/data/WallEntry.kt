package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind
import java.time.Instant

/** One row of wall content. */
data class WallEntry(
    val id: String,
    val kind: EntryKind,
    val text: String,
    val answer: String?,
    val resolvedAt: Instant?,
)
