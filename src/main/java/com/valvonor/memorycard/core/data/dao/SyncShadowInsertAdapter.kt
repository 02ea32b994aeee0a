/*
 * Room adapter inserting one SyncShadowEntity into sync_shadow, binding collection, id and
 * updatedAt in query order.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.SyncShadowEntity

internal class SyncShadowInsertAdapter : EntityInsertAdapter<SyncShadowEntity>() {
  /**
   * On a key or unique clash, OR REPLACE deletes the old row and writes this one instead of
   * failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_shadow` (`collection`,`id`,`updatedAt`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SyncShadowEntity) {
    statement.bindText(1, entity.collection)
    statement.bindText(2, entity.id)
    statement.bindLong(3, entity.updatedAt)
  }
}
