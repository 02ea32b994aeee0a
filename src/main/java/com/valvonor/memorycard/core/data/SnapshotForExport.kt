/*
 * Builds an export snapshot from the backup DAO: the first student, the photo metas that have
 * stored bytes, and the document built from them.
 */
package com.valvonor.memorycard.core.data

internal suspend fun RoomBackupRepository.snapshotForExport(): RoomBackupRepository.ExportSnapshot {
    // Only the first student is used; with none, buildDocument receives null and avatarBytes is
    // null.
    val student = backupDao.getStudentsForBackup().firstOrNull()
    val exportable = backupDao.getPhotoIdsWithBytes().toHashSet()
    val all = backupDao.getPhotoMetasForBackup()
    // Metas without stored bytes are dropped; e.g. 10 metas with 7 having bytes gives skippedSyncingPhotos
    // 3.
    val included = all.filter { it.id in exportable }
    return RoomBackupRepository.ExportSnapshot(
        doc = buildDocument(student, included),
        photoMetas = included,
        avatarBytes = student?.avatarImageData,
        skippedSyncingPhotos = all.size - included.size,
    )
}
