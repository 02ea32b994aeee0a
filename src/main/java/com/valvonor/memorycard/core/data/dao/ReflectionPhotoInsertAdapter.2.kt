package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity

internal class ReflectionPhotoInsertAdapter : EntityInsertAdapter<ReflectionPhotoEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reflection_photo` (`id`,`updatedAt`,`deletedAt`,`imageData`,`entryId`,`sortIndex`,`createdAt`,`isQuizPrompt`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ReflectionPhotoEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    // A null imageData is stored as NULL rather than as an empty blob, so a missing image stays
    // distinct from a zero-length one.
    val _tmpImageData: ByteArray? = entity.imageData
    if (_tmpImageData == null) {
      statement.bindNull(4)
    } else {
      statement.bindBlob(4, _tmpImageData)
    }
    val _tmpEntryId: String? = entity.entryId
    if (_tmpEntryId == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpEntryId)
    }
    statement.bindLong(6, entity.sortIndex.toLong())
    statement.bindLong(7, entity.createdAt)
    // isQuizPrompt is stored as 1 or 0, since SQLite has no boolean type.
    val _tmp: Long = if (entity.isQuizPrompt) 1L else 0L
    statement.bindLong(8, _tmp)
  }
}
