package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity

internal class ReviewLogInsertAdapter : EntityInsertAdapter<ReviewLogEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `review_log` (`id`,`updatedAt`,`deletedAt`,`cardID`,`reviewedAt`,`rating`,`elapsedDays`,`stabilityBefore`,`difficultyBefore`,`stateBefore`,`retrievabilityPredicted`,`stabilityAfter`,`difficultyAfter`,`scheduledDays`,`stateAfter`,`requestRetention`,`maximumInterval`,`undone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Eighteen columns are bound in the order createQuery lists them. Int fields are widened to
   * Long, and Double fields are stored as REAL.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ReviewLogEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindText(4, entity.cardID)
    statement.bindLong(5, entity.reviewedAt)
    statement.bindLong(6, entity.rating.toLong())
    statement.bindDouble(7, entity.elapsedDays)
    statement.bindDouble(8, entity.stabilityBefore)
    statement.bindDouble(9, entity.difficultyBefore)
    statement.bindLong(10, entity.stateBefore.toLong())
    statement.bindDouble(11, entity.retrievabilityPredicted)
    statement.bindDouble(12, entity.stabilityAfter)
    statement.bindDouble(13, entity.difficultyAfter)
    statement.bindDouble(14, entity.scheduledDays)
    statement.bindLong(15, entity.stateAfter.toLong())
    statement.bindDouble(16, entity.requestRetention)
    statement.bindDouble(17, entity.maximumInterval)
    // SQLite has no boolean type, so undone is stored as 1 for true and 0 for false.
    val _tmp: Long = if (entity.undone) 1L else 0L
    statement.bindLong(18, _tmp)
  }
}
