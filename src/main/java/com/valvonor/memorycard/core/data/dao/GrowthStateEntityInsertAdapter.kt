/*
 * Maps a GrowthStateEntity onto the eighteen placeholders of an insert into growth_state. Room
 * prepares the statement from createQuery and calls bind for each entity. Any column added to the
 * SQL therefore needs a matching bind call at the same 1-based index, or values land in the wrong
 * columns.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.GrowthStateEntity

public class GrowthStateEntityInsertAdapter : EntityInsertAdapter<GrowthStateEntity>() {
  /**
   * Because of OR REPLACE, writing an entity whose key already exists replaces the stored row
   * instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `growth_state` (`id`,`updatedAt`,`deletedAt`,`studentId`,`currentStreak`,`longestStreak`,`lastActiveDate`,`totalXP`,`aiCallDate`,`aiCallCount`,`reviewCount`,`makeupCards`,`pendingMakeupCardCelebration`,`lastCheckInCelebrationDate`,`todayXP`,`todayXPDate`,`dailyReviewBonusDate`,`chestBonusDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Each nullable field is copied to a local before it is checked. A null goes in as SQL NULL; any
   * other value is bound as is.
   */
  protected override fun bind(statement: SQLiteStatement, entity: GrowthStateEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    val _tmpStudentId: String? = entity.studentId
    if (_tmpStudentId == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpStudentId)
    }
    // Int counters are widened with toLong because the statement binds integers only as Long. For
    // example, a currentStreak of 7 is stored as 7L.
    statement.bindLong(5, entity.currentStreak.toLong())
    statement.bindLong(6, entity.longestStreak.toLong())
    val _tmpLastActiveDate: Long? = entity.lastActiveDate
    if (_tmpLastActiveDate == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpLastActiveDate)
    }
    statement.bindLong(8, entity.totalXP.toLong())
    val _tmpAiCallDate: Long? = entity.aiCallDate
    if (_tmpAiCallDate == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpAiCallDate)
    }
    statement.bindLong(10, entity.aiCallCount.toLong())
    statement.bindLong(11, entity.reviewCount.toLong())
    statement.bindLong(12, entity.makeupCards.toLong())
    // SQLite has no boolean type, so the flag is stored as the integer 1 for true and 0 for false.
    val _tmp: Int = if (entity.pendingMakeupCardCelebration) 1 else 0
    statement.bindLong(13, _tmp.toLong())
    val _tmpLastCheckInCelebrationDate: Long? = entity.lastCheckInCelebrationDate
    if (_tmpLastCheckInCelebrationDate == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpLastCheckInCelebrationDate)
    }
    statement.bindLong(15, entity.todayXP.toLong())
    val _tmpTodayXPDate: Long? = entity.todayXPDate
    if (_tmpTodayXPDate == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpTodayXPDate)
    }
    val _tmpDailyReviewBonusDate: Long? = entity.dailyReviewBonusDate
    if (_tmpDailyReviewBonusDate == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpDailyReviewBonusDate)
    }
    // This is the last of the eighteen placeholders. Its index must equal the position of
    // chestBonusDate in the column list.
    val _tmpChestBonusDate: Long? = entity.chestBonusDate
    if (_tmpChestBonusDate == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpChestBonusDate)
    }
  }
}
