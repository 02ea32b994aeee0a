/*
 * Maps an AchievementRecordEntity onto the six placeholders of an insert into achievement_record.
 * Room builds the statement from createQuery and then calls bind for each entity.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity

public class AchievementRecordEntityInsertAdapter : EntityInsertAdapter<AchievementRecordEntity>() {
  /**
   * With OR REPLACE, a row that clashes on a unique or primary key is replaced by the new one
   * instead of being rejected.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `achievement_record` (`id`,`updatedAt`,`deletedAt`,`badgeID`,`earnedAt`,`growthStateId`) VALUES (?,?,?,?,?,?)"

  /**
   * Placeholders are 1-based and follow the column-list order. A null deletedAt or growthStateId
   * is written as SQL NULL.
   */
  protected override fun bind(statement: SQLiteStatement, entity: AchievementRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindText(4, entity.badgeID)
    statement.bindLong(5, entity.earnedAt)
    val _tmpGrowthStateId: String? = entity.growthStateId
    if (_tmpGrowthStateId == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpGrowthStateId)
    }
  }
}
