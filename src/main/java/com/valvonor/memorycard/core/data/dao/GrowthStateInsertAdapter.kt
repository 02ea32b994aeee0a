/*
 * Writes one GrowthStateEntity as a growth_state row. The query text from createQuery names 18
 * columns, and bind fills each placeholder in that order. Nullable Long and String fields get an
 * explicit NULL or their unwrapped value. Int counters are widened to Long, and the single Boolean
 * becomes 1 or 0.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.GrowthStateEntity

/**
 * Bind-only insert adapter for [GrowthStateEntity].
 *
 * Nullable params (3,4,7,9,14,16,17,18) use the bind-null else
 * bindXxx unwrap pattern; param 13 (Boolean) binds as 1/0.
 */
class GrowthStateInsertAdapter : EntityInsertAdapter<GrowthStateEntity>() {
    /**
     * OR ABORT turns a constraint conflict into an error for the caller; the existing row is left
     * untouched. The position of each column here is the index its value must use in bind.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `growth_state` (`id`,`updatedAt`,`deletedAt`,`studentId`,`currentStreak`,`longestStreak`,`lastActiveDate`,`totalXP`,`aiCallDate`,`aiCallCount`,`reviewCount`,`makeupCards`,`pendingMakeupCardCelebration`,`lastCheckInCelebrationDate`,`todayXP`,`todayXPDate`,`dailyReviewBonusDate`,`chestBonusDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: GrowthStateEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // Reading the property once into a local lets Kotlin smart-cast it after the null check.
        // Binding NULL explicitly clears any value left from an earlier entity if the statement is
        // reused.
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpStudentId = entity.studentId
        if (_tmpStudentId == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpStudentId)
        }
        // currentStreak, longestStreak and the later Int counters are widened with toLong, so a
        // streak of 7 binds as 7L.
        statement.bindLong(5, entity.currentStreak.toLong())
        statement.bindLong(6, entity.longestStreak.toLong())
        val _tmpLastActiveDate = entity.lastActiveDate
        if (_tmpLastActiveDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpLastActiveDate)
        }
        statement.bindLong(8, entity.totalXP.toLong())
        val _tmpAiCallDate = entity.aiCallDate
        if (_tmpAiCallDate == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpAiCallDate)
        }
        statement.bindLong(10, entity.aiCallCount.toLong())
        statement.bindLong(11, entity.reviewCount.toLong())
        statement.bindLong(12, entity.makeupCards.toLong())
        // pendingMakeupCardCelebration is stored as an integer flag: true binds 1L and false binds
        // 0L.
        val _tmp = if (entity.pendingMakeupCardCelebration) 1L else 0L
        statement.bindLong(13, _tmp)
        val _tmpLastCheckInCelebrationDate = entity.lastCheckInCelebrationDate
        if (_tmpLastCheckInCelebrationDate == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmpLastCheckInCelebrationDate)
        }
        statement.bindLong(15, entity.todayXP.toLong())
        val _tmpTodayXPDate = entity.todayXPDate
        if (_tmpTodayXPDate == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, _tmpTodayXPDate)
        }
        val _tmpDailyReviewBonusDate = entity.dailyReviewBonusDate
        if (_tmpDailyReviewBonusDate == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmpDailyReviewBonusDate)
        }
        // chestBonusDate is the last of the 18 placeholders. Any new column must extend both the
        // query and this method at index 19.
        val _tmpChestBonusDate = entity.chestBonusDate
        if (_tmpChestBonusDate == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmpChestBonusDate)
        }
    }
}
