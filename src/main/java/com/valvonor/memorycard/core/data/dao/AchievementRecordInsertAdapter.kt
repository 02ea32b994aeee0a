/*
 * Writes one AchievementRecordEntity into achievement_record for Room. Room prepares the SQL from
 * createQuery, then calls bind to fill its six positional placeholders before running the
 * statement, so the two methods must agree on column order.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity

/**
 * Bind-only insert adapter for [AchievementRecordEntity].
 *
 * Nullable params 3 (deletedAt) and 6 (growthStateId) bind NULL when
 * absent; the rest bind unconditionally.
 */
class AchievementRecordInsertAdapter : EntityInsertAdapter<AchievementRecordEntity>() {
    /**
     * With OR ABORT, a constraint conflict fails this statement with an error rather than
     * replacing or skipping the row. The column list sets which 1-based index each value in bind
     * must use.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `achievement_record` (`id`,`updatedAt`,`deletedAt`,`badgeID`,`earnedAt`,`growthStateId`) VALUES (?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: AchievementRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // Copying the nullable field to a local lets Kotlin smart-cast it to Long for bindLong.
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.badgeID)
        statement.bindLong(5, entity.earnedAt)
        val _tmpGrowthStateId = entity.growthStateId
        if (_tmpGrowthStateId == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpGrowthStateId)
        }
    }
}
