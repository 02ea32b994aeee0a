/*
 * Round-trips a backup through StoredZipWriter and StoredZipReader, and checks how the reader
 * rejects foreign, damaged or compressed archives. writeBackup serialises a BackupDocument with
 * backupJson, writes data.json, the avatar and one photo in that order, and calls finish before
 * the stream closes. The read test expects entryNames in that same order. Opening the file with
 * java.util.zip.ZipFile confirms it keeps the standard zip layout.
 */
package com.valvonor.memorycard.core.algorithm

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipFile

class StoredZipTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * One fixed timestamp serves every createdAt, so the decoded document can be compared with
     * equals.
     */
    private val exportedAt = 1_773_000_000_000L
    private val doc = BackupDocument(
        exportedAt = exportedAt,
        student = StudentDTO(id = "stu", name = "小溪", createdAt = exportedAt, avatarImageFile = BackupArchive.AVATAR),
        photos = listOf(PhotoDTO(id = "p1", entryId = "e1", sortIndex = 0, createdAt = exportedAt, file = BackupArchive.photoEntry("p1"))),
    )
    // High bytes make CRCs and lengths exercise the unsigned paths.
    private val photo = ByteArray(70_000) { (it * 31).toByte() }
    private val avatar = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte())

    private fun writeBackup(): File {
        val file = tmp.newFile("backup.zip")
        file.outputStream().use { out ->
            StoredZipWriter(out).apply {
                // finish runs inside the use block, so it completes before the output stream is
                // closed.
                putEntry(BackupArchive.DATA_JSON, backupJson.encodeToString(BackupDocument.serializer(), doc).toByteArray())
                putEntry(BackupArchive.AVATAR, avatar)
                putEntry(BackupArchive.photoEntry("p1"), photo)
                finish()
            }
        }
        return file
    }

    @Test
    fun backupWrittenThenReadBack() {
        val file = writeBackup()
        StoredZipReader.open(file).use { zip ->
            assertEquals(listOf("data.json", "avatar.jpg", "photos/p1.jpg"), zip.entryNames.toList())
            val read = backupJson.decodeFromString(BackupDocument.serializer(), String(zip.read(BackupArchive.DATA_JSON)!!))
            assertEquals(doc, read)
            assertArrayEquals(avatar, zip.read(BackupArchive.AVATAR))
            assertArrayEquals(photo, zip.read(read.photos.single().file))
            // A name absent from the archive yields null rather than an exception. CorruptEntry is
            // raised only for an entry whose bytes fail their check.
            assertNull(zip.read("photos/missing.jpg"))
        }
        // The archive is a plain zip that the JDK reads too.
        ZipFile(file).use { z -> assertArrayEquals(photo, z.getInputStream(z.getEntry("photos/p1.jpg")).readBytes()) }
    }

    @Test
    fun corruptArchivesAreRejected() {
        // The text is longer than 22 bytes, the size of the smallest zip end record. It is long
        // enough to be searched, and it must still be rejected as NotAZip.
        val notZip = tmp.newFile("notes.zip").apply { writeText("这不是 zip 文件，只是一段普通文字，长度超过二十二个字节。") }
        assertThrows(BackupZipException.NotAZip::class.java) { StoredZipReader.open(notZip) }

        // One flipped byte inside the photo's data fails its CRC check; the other entries still read.
        val file = writeBackup()
        val bytes = file.readBytes()
        // data.json and the 4-byte avatar come first and are small, so the middle of the file
        // lands inside the 70,000-byte photo. Stored entries hold their bytes uncompressed, so a
        // flip there alters only that entry's data.
        val at = bytes.size / 2
        // XOR with 0x01 flips the lowest bit of that byte, which is enough to change the CRC-32.
        bytes[at] = (bytes[at].toInt() xor 0x01).toByte()
        file.writeBytes(bytes)
        StoredZipReader.open(file).use { zip ->
            val e = assertThrows(BackupZipException.CorruptEntry::class.java) { zip.read("photos/p1.jpg") }
            assertEquals("photos/p1.jpg", e.entryName)
            assertArrayEquals(avatar, zip.read(BackupArchive.AVATAR))
        }

        // A deflated entry (what an ordinary zip tool writes) is refused as a whole.
        val deflated = tmp.newFile("deflated.zip")
        // ZipOutputStream writes DEFLATED entries by default, so this archive holds exactly the
        // compression method the reader refuses at open.
        java.util.zip.ZipOutputStream(deflated.outputStream()).use { z ->
            z.putNextEntry(java.util.zip.ZipEntry("data.json")); z.write("{}".toByteArray()); z.closeEntry()
        }
        assertThrows(BackupZipException.UnsupportedCompression::class.java) { StoredZipReader.open(deflated) }
    }
}
