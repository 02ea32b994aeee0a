/*
 * Reads the backup document from a zip archive; use closes the archive even if reading throws.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.BackupDocument
import com.valvonor.memorycard.core.algorithm.StoredZipReader

import java.io.File

internal suspend fun RoomBackupRepository.peekFile(file: File): BackupDocument {
    StoredZipReader.open(file).use { zip ->
        return readDocument(zip)
    }
}
