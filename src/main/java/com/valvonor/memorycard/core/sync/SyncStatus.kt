/*
 * Sync state: idle, running, blocked with a reason, or failed with a failure.
 */
package com.valvonor.memorycard.core.sync

sealed interface SyncStatus {
    data object Idle : SyncStatus
    data object Running : SyncStatus
    data class Blocked(val reason: SyncBlockReason) : SyncStatus
    data class Failed(val failure: SyncFailure) : SyncStatus
}
