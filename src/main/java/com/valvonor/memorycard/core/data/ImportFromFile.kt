package com.valvonor.memorycard.core.data

import androidx.room.withTransaction

import com.valvonor.memorycard.core.algorithm.StoredZipReader

import java.io.File

internal suspend fun RoomBackupRepository.importFromFile(file: File) {
    // The archive stays open until the transaction ends, because importFromDocument still reads
    // from zip.
    StoredZipReader.open(file).use { zip ->
        val doc = readDocument(zip)
        val now = time.nowMillis()
        // 全部写入在一个事务里：任何一步抛错整体回滚，
        // 旧数据不被动，不会出现半初始化的错乱状态。
        db.withTransaction {
            importFromDocument(doc, zip, now)
        }
    }
}
