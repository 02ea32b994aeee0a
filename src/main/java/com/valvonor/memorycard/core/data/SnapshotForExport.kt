package com.valvonor.memorycard.core.data

internal suspend fun RoomBackupRepository.snapshotForExport(): RoomBackupRepository.ExportSnapshot {
    val student = backupDao.getStudentsForBackup().firstOrNull()
    val exportable = backupDao.getPhotoIdsWithBytes().toHashSet()
    val all = backupDao.getPhotoMetasForBackup()
    // Metas without stored bytes are dropped; e.g. 10 metas with 7 having bytes gives skippedCount
    // 3.
    val included = all.filter { it.id in exportable }
    return RoomBackupRepository.ExportSnapshot(
        document = buildDocument(student, included),
        entries = included,
        avatarBytes = student?.avatarImageData,
        skippedCount = all.size - included.size,
    )
}
