package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity

/**
 * Replace on conflict writes the review and fsrs fields along with the text, so saving a copy with
 * stale review fields rolls them back.
 */
internal class ReflectionEntryInsertAdapter : EntityInsertAdapter<ReflectionEntryEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reflection_entry` (`id`,`updatedAt`,`deletedAt`,`sessionId`,`text`,`kind`,`inReview`,`createdAt`,`answer`,`resolvedAt`,`quizPrompt`,`quizPromptAwardedAt`,`reviewStage`,`nextReviewDate`,`lastReviewedAt`,`mastery`,`masteredAt`,`fsrsStability`,`fsrsDifficulty`,`fsrsScheduledDays`,`fsrsElapsedDays`,`fsrsReps`,`fsrsLapses`,`fsrsStateRaw`,`fsrsLearningSteps`,`isMarkdown`,`isReversible`,`introducedAt`,`leechDismissedLapses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes must match the column list position by position. Double is stored as REAL, Int is
   * widened to Long, and Boolean becomes 1 or 0.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ReflectionEntryEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    val _tmpSessionId: String? = entity.sessionId
    if (_tmpSessionId == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpSessionId)
    }
    statement.bindText(5, entity.text)
    statement.bindText(6, entity.kind)
    val _tmp: Long = if (entity.inReview) 1L else 0L
    statement.bindLong(7, _tmp)
    statement.bindLong(8, entity.createdAt)
    val _tmpAnswer: String? = entity.answer
    if (_tmpAnswer == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpAnswer)
    }
    val _tmpResolvedAt: Long? = entity.resolvedAt
    if (_tmpResolvedAt == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpResolvedAt)
    }
    // Unlike answer and resolvedAt, quizPrompt is bound without a null check, so it always holds a
    // string.
    statement.bindText(11, entity.quizPrompt)
    val _tmpQuizPromptAwardedAt: Long? = entity.quizPromptAwardedAt
    if (_tmpQuizPromptAwardedAt == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpQuizPromptAwardedAt)
    }
    statement.bindLong(13, entity.reviewStage.toLong())
    val _tmpNextReviewDate: Long? = entity.nextReviewDate
    if (_tmpNextReviewDate == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpNextReviewDate)
    }
    val _tmpLastReviewedAt: Long? = entity.lastReviewedAt
    if (_tmpLastReviewedAt == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpLastReviewedAt)
    }
    statement.bindText(16, entity.mastery)
    val _tmpMasteredAt: Long? = entity.masteredAt
    if (_tmpMasteredAt == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpMasteredAt)
    }
    // The fsrs doubles keep their fractional part; scheduled and elapsed days are not rounded to
    // whole days here.
    statement.bindDouble(18, entity.fsrsStability)
    statement.bindDouble(19, entity.fsrsDifficulty)
    statement.bindDouble(20, entity.fsrsScheduledDays)
    statement.bindDouble(21, entity.fsrsElapsedDays)
    statement.bindLong(22, entity.fsrsReps.toLong())
    statement.bindLong(23, entity.fsrsLapses.toLong())
    statement.bindLong(24, entity.fsrsStateRaw.toLong())
    statement.bindLong(25, entity.fsrsLearningSteps.toLong())
    val _tmp_1: Long = if (entity.isMarkdown) 1L else 0L
    statement.bindLong(26, _tmp_1)
    val _tmp_2: Long = if (entity.isReversible) 1L else 0L
    statement.bindLong(27, _tmp_2)
    val _tmpIntroducedAt: Long? = entity.introducedAt
    if (_tmpIntroducedAt == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmpIntroducedAt)
    }
    statement.bindLong(29, entity.leechDismissedLapses.toLong())
  }
}
