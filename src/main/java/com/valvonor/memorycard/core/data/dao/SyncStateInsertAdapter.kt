/*
 * Room adapter that stores one key/value pair in sync_state, binding stateKey then stateValue.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.SyncStateEntity

internal class SyncStateInsertAdapter : EntityInsertAdapter<SyncStateEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `sync_state` (`stateKey`,`stateValue`) VALUES (?,?)"

  /**
   * Both values bind as text; positions 1 and 2 must match the column list in createQuery.
   */
  protected override fun bind(statement: SQLiteStatement, entity: SyncStateEntity) {
    statement.bindText(1, entity.stateKey)
    statement.bindText(2, entity.stateValue)
  }
}
