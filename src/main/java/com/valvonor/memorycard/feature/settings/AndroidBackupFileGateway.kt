/*
 * Implements the backup file gateway on Android through the ContentResolver, FileProvider and the
 * app cache directory. Picked SAF URIs arrive as strings and are parsed on each call. Exports
 * write through openOutputStream. Imports pull picked content into a fixed cache file via
 * copyToFile. Shares get a new timestamped cache folder whose file becomes a content URI. Cache
 * files live under BackupCache's staging directory, which is created on demand.
 */
package com.valvonor.memorycard.feature.settings

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

import androidx.core.content.FileProvider

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.OutputStream

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AndroidBackupFileGateway @Inject constructor(
    @ApplicationContext private val ctx: Context,
) : BackupFileGateway {

    /**
     * Opens a writing stream to a SAF document URI the user picked.
     *
     * `"wt"` truncates the existing file before writing. If opening with `"wt"` fails or
     * yields nothing, the default mode is used instead.
     */
    override fun openOutputStream(uriString: String): OutputStream? {
        val uri = Uri.parse(uriString)
        // Exceptions from the "wt" attempt are swallowed, but an exception from the fallback call
        // still propagates.
        return runCatching { ctx.contentResolver.openOutputStream(uri, "wt") }.getOrNull()
            ?: ctx.contentResolver.openOutputStream(uri)
    }

    override suspend fun copyToFile(uriString: String, dest: File): Boolean = withContext(Dispatchers.IO) {
        // Returns false only when the resolver gives no stream; read or write failures during the
        // copy throw to the caller.
        ctx.contentResolver.openInputStream(Uri.parse(uriString))?.use { input ->
            dest.outputStream().use { output ->
                input.copyTo(output, COPY_BUFFER_SIZE)
            }
            true
        } ?: false
    }

    override fun deleteDocument(uriString: String) {
        runCatching { DocumentsContract.deleteDocument(ctx.contentResolver, Uri.parse(uriString)) }
    }

    override fun newShareFile(fileName: String): File {
        val dir = File(BackupCache.dir(ctx.cacheDir), "share-${System.currentTimeMillis()}").also { it.mkdirs() }
        return File(dir, fileName)
    }

    override fun shareContentUri(file: File): String =
        FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file).toString()

    override fun newImportTempFile(): File =
        File(BackupCache.dir(ctx.cacheDir), IMPORT_TEMP_NAME).apply { delete() }

    private companion object {
        const val IMPORT_TEMP_NAME = "import.zip"
        /** 256 KiB 复制缓冲区。 */
        const val COPY_BUFFER_SIZE = 256 * 1024
    }
}
