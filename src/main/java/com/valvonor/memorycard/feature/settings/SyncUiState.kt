/*
 * Immutable snapshot of the sync settings screen; the defaults mean sync off, idle and never
 * synced.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.sync.SyncStatus

data class SyncUiState(
    val enabled: Boolean = false,
    val consentGranted: Boolean = false,
    val status: SyncStatus = SyncStatus.Idle,
    val lastSyncAt: Long? = null,
    val consentSheetOpen: Boolean = false,
)
