package com.valvonor.memorycard.feature.settings

/**
 * A user-visible failure from a backup or restore attempt.
 */
sealed interface BackupError {
    /** The picked file can't be read as a backup. */
    data object Unreadable : BackupError

    /**
     * Each detail holds failure text; Unreadable carries none.
     */
    data class ExportFailed(val detail: String) : BackupError
    data class ImportFailed(val detail: String) : BackupError
    data class ReadFailed(val detail: String) : BackupError
}
