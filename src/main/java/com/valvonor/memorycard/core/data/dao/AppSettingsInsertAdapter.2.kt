package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity

/**
 * Every save rewrites all eighteen columns, so an entity built from stale values undoes any change
 * made since it was read.
 */
internal class AppSettingsInsertAdapter : EntityInsertAdapter<AppSettingsEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `app_settings` (`id`,`pomodoroMinutes`,`examPrepMode`,`updatedAt`,`deletedAt`,`theme`,`avatarStyle`,`reviewReminderHour`,`reviewReminderMinute`,`pomodoroAlarmSoundID`,`themeSkinID`,`checkInSoundEnabled`,`homeHeroMode`,`breakMinutes`,`dailyReviewTarget`,`dailyNewCardLimit`,`hapticsEnabled`,`studentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.pomodoroMinutes.toLong())
    // The flags examPrepMode, checkInSoundEnabled and hapticsEnabled are each stored as 1 or 0.
    val _tmp: Long = if (entity.examPrepMode) 1L else 0L
    statement.bindLong(3, _tmp)
    statement.bindLong(4, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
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
    val _tmp_1: Long = if (entity.checkInSoundEnabled) 1L else 0L
    statement.bindLong(12, _tmp_1)
    statement.bindText(13, entity.homeHeroMode)
    statement.bindLong(14, entity.breakMinutes.toLong())
    statement.bindLong(15, entity.dailyReviewTarget.toLong())
    statement.bindLong(16, entity.dailyNewCardLimit.toLong())
    val _tmp_2: Long = if (entity.hapticsEnabled) 1L else 0L
    statement.bindLong(17, _tmp_2)
    // A null studentId is stored as SQL NULL, not as an empty string.
    val _tmpStudentId: String? = entity.studentId
    if (_tmpStudentId == null) {
      statement.bindNull(18)
    } else {
      statement.bindText(18, _tmpStudentId)
    }
  }
}
