/*
 * Describes one pending change to a collection entry, with an estimated size.
 */
package com.valvonor.memorycard.core.algorithm

data class PendingRow(
    val collection: String,
    val kind: ChangeKind,
    val id: String,
    val record: SyncRecord?,
    val estimatedBytes: Int,
)
