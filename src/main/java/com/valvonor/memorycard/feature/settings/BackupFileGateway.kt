package com.valvonor.memorycard.feature.settings

import java.io.File
import java.io.OutputStream

/**
 * SAF / file-system seam for the backup flow: output streams to picked URIs, copies of picked
 * content, the app cache staging area and the FileProvider wrapper.
 */
interface BackupFileGateway {
    /** Open a writing stream to a SAF document URI the user picked; null if it can't be opened. */
    fun openOutputStream(uriString: String): OutputStream?

    /** Stream the picked content into a cache [dest] file. Returns false when the source can't be
     *  opened. */
    suspend fun copyToFile(uriString: String, dest: File): Boolean

    /** Best-effort delete of a SAF document the user picked. */
    fun deleteDocument(uriString: String)

    /** A fresh cache file `backups/share-<now>/<fileName>`, in its own per-call directory. */
    fun newShareFile(fileName: String): File

    /** `content://` URI string for [file] via the app's FileProvider. */
    fun shareContentUri(file: File): String

    /** The fixed import pull file `backups/import.zip`; any previous copy is deleted first. */
    fun newImportTempFile(): File
}
