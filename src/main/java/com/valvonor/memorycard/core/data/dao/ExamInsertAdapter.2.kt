package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ExamEntity

internal class ExamInsertAdapter : EntityInsertAdapter<ExamEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `exam` (`id`,`updatedAt`,`deletedAt`,`name`,`date`,`createdAt`,`prepStartDate`) VALUES (?,?,?,?,?,?,?)"

  /**
   * date and createdAt are always bound, while prepStartDate may be NULL. Indexes follow the
   * column list in createQuery.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindText(4, entity.name)
    statement.bindLong(5, entity.date)
    statement.bindLong(6, entity.createdAt)
    val _tmpPrepStartDate: Long? = entity.prepStartDate
    if (_tmpPrepStartDate == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpPrepStartDate)
    }
  }
}
