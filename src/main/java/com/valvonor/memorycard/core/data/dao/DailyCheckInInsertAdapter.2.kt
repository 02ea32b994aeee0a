package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity

internal class DailyCheckInInsertAdapter : EntityInsertAdapter<DailyCheckInEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `daily_check_in` (`id`,`updatedAt`,`deletedAt`,`day`,`growthStateId`) VALUES (?,?,?,?,?)"

  /**
   * Indexes follow the column order in createQuery; reordering one side without the other writes
   * values into the wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: DailyCheckInEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindLong(4, entity.day)
    val _tmpGrowthStateId: String? = entity.growthStateId
    if (_tmpGrowthStateId == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpGrowthStateId)
    }
  }
}
