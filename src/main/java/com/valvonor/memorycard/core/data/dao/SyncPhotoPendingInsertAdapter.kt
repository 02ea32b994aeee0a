/*
 * Room insert adapter that writes one SyncPhotoPendingEntity row into sync_photo_pending, pairing
 * the SQL below with positional binds.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity

internal class SyncPhotoPendingInsertAdapter : EntityInsertAdapter<SyncPhotoPendingEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_photo_pending` (`photoId`,`sha256`,`sizeBytes`) VALUES (?,?,?)"

  /**
   * Bind indexes are 1-based and must follow the column order in createQuery: photoId, sha256,
   * then sizeBytes.
   */
  protected override fun bind(statement: SQLiteStatement, entity: SyncPhotoPendingEntity) {
    statement.bindText(1, entity.photoId)
    statement.bindText(2, entity.sha256)
    statement.bindLong(3, entity.sizeBytes)
  }
}
