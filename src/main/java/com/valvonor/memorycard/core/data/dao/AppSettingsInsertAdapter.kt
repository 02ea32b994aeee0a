/*
 * Turns one AppSettingsEntity into a single row of app_settings. Room runs the statement text from
 * createQuery and fills it through bind. Every index from 1 to 18 is bound on each call, following
 * the column order of the query.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.AppSettingsEntity

/**
 * Bind-only insert adapter for [AppSettingsEntity].
 *
 * Nullable params (5, 18) use the `bindNull else bindXxx(i, v)` unwrap
 * pattern; booleans bind as 1/0.
 */
class AppSettingsInsertAdapter : EntityInsertAdapter<AppSettingsEntity>() {
    /**
     * There are eighteen columns and eighteen placeholders. Adding a column means adding a
     * placeholder and a bind call at the matching index. OR ABORT makes a conflict raise an error
     * instead of overwriting the row.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `app_settings` (`id`,`pomodoroMinutes`,`examPrepMode`,`updatedAt`,`deletedAt`,`theme`,`avatarStyle`,`reviewReminderHour`,`reviewReminderMinute`,`pomodoroAlarmSoundID`,`themeSkinID`,`checkInSoundEnabled`,`homeHeroMode`,`breakMinutes`,`dailyReviewTarget`,`dailyNewCardLimit`,`hapticsEnabled`,`studentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindText(1, entity.id)
        // Int fields are widened with toLong for bindLong, so a pomodoroMinutes of 25 binds as 25L
        // with nothing lost.
        statement.bindLong(2, entity.pomodoroMinutes.toLong())
        // SQLite has no boolean type, so true is stored as 1L and false as 0L. Indices 12 and 17
        // follow the same rule.
        val _tmp = if (entity.examPrepMode) 1L else 0L
        statement.bindLong(3, _tmp)
        statement.bindLong(4, entity.updatedAt)
        // The explicit NULL matters when one prepared statement is reset and reused for several
        // entities, because a reset keeps earlier bindings.
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpDeletedAt)
        }
        statement.bindText(6, entity.theme)
        statement.bindText(7, entity.avatarStyle)
        statement.bindLong(8, entity.reviewReminderHour.toLong())
        statement.bindLong(9, entity.reviewReminderMinute.toLong())
        statement.bindText(10, entity.pomodoroAlarmSoundID)
        statement.bindText(11, entity.themeSkinID)
        val _tmp_1 = if (entity.checkInSoundEnabled) 1L else 0L
        statement.bindLong(12, _tmp_1)
        statement.bindText(13, entity.homeHeroMode)
        statement.bindLong(14, entity.breakMinutes.toLong())
        statement.bindLong(15, entity.dailyReviewTarget.toLong())
        statement.bindLong(16, entity.dailyNewCardLimit.toLong())
        val _tmp_2 = if (entity.hapticsEnabled) 1L else 0L
        statement.bindLong(17, _tmp_2)
        val _tmpStudentId = entity.studentId
        if (_tmpStudentId == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpStudentId)
        }
    }
}
