package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.SubjectEntity

internal class SubjectInsertAdapter : EntityInsertAdapter<SubjectEntity>() {
  /**
   * `order` is back-quoted because ORDER is an SQL keyword; without the quotes the statement would
   * not parse.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `subject` (`id`,`updatedAt`,`deletedAt`,`name`,`iconEmoji`,`colorKey`,`order`,`isArchived`,`examId`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SubjectEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindText(4, entity.name)
    statement.bindText(5, entity.iconEmoji)
    statement.bindText(6, entity.colorKey)
    statement.bindLong(7, entity.order.toLong())
    // isArchived is stored as 1 or 0.
    val _tmp: Long = if (entity.isArchived) 1L else 0L
    statement.bindLong(8, _tmp)
    val _tmpExamId: String? = entity.examId
    if (_tmpExamId == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpExamId)
    }
  }
}
