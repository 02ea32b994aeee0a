/*
 * Writes a whole ReflectionEntryEntity over the reflection_entry row that has its id, as a Room
 * update adapter. createQuery supplies UPDATE text with 30 placeholders, and bind fills them from
 * the entity: indexes 1 to 29 follow the SET column list and 30 is the WHERE id. Nullable fields
 * bind SQL NULL, Booleans bind 1 or 0, and Ints widen to Long, matching how the DAO queries
 * compare these columns.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ReflectionEntryUpdateAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ReflectionEntryEntity>()
    {
  /**
   * The column order here is the contract with bind, so adding or moving a column means shifting
   * every index after it. id is set to itself, so the key never changes.
   */
  protected override fun createQuery(): String = "UPDATE `reflection_entry` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`sessionId` = ?,`text` = ?,`kind` = ?,`inReview` = ?,`createdAt` = ?,`answer` = ?,`resolvedAt` = ?,`quizPrompt` = ?,`quizPromptAwardedAt` = ?,`reviewStage` = ?,`nextReviewDate` = ?,`lastReviewedAt` = ?,`mastery` = ?,`masteredAt` = ?,`fsrsStability` = ?,`fsrsDifficulty` = ?,`fsrsScheduledDays` = ?,`fsrsElapsedDays` = ?,`fsrsReps` = ?,`fsrsLapses` = ?,`fsrsStateRaw` = ?,`fsrsLearningSteps` = ?,`isMarkdown` = ?,`isReversible` = ?,`introducedAt` = ?,`leechDismissedLapses` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ReflectionEntryEntity) {
    // Index 1 writes the id into the SET clause, and index 30 repeats it for the WHERE match.
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    // Each nullable field is checked and bound as a real SQL NULL when absent, because the DAO's
    // IS NULL filters depend on it. A null deletedAt is what keeps a row live.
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
    // Stored as 1 or 0 so that queries such as inReview = 1 match.
    val inReviewFlag: Int = if (entity.inReview) 1 else 0
    statement.bindLong(7, inReviewFlag.toLong())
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
    // This adapter never writes NULL into mastery, so the DAO's mastery != 'mastered' comparisons
    // get a text value for rows it updates.
    statement.bindText(16, entity.mastery)
    val _tmpMasteredAt: Long? = entity.masteredAt
    if (_tmpMasteredAt == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpMasteredAt)
    }
    // The fsrs fields are non-null: the four measures bind as doubles, and the counters and state
    // bind as longs.
    statement.bindDouble(18, entity.fsrsStability)
    statement.bindDouble(19, entity.fsrsDifficulty)
    statement.bindDouble(20, entity.fsrsScheduledDays)
    statement.bindDouble(21, entity.fsrsElapsedDays)
    statement.bindLong(22, entity.fsrsReps.toLong())
    statement.bindLong(23, entity.fsrsLapses.toLong())
    statement.bindLong(24, entity.fsrsStateRaw.toLong())
    statement.bindLong(25, entity.fsrsLearningSteps.toLong())
    // Uses the same 1/0 encoding as inReview. The isMarkdown = 0 filters and
    // backfillImportedMarkdownFlag read this column.
    val markdownFlag: Int = if (entity.isMarkdown) 1 else 0
    statement.bindLong(26, markdownFlag.toLong())
    val reversibleFlag: Int = if (entity.isReversible) 1 else 0
    statement.bindLong(27, reversibleFlag.toLong())
    val _tmpIntroducedAt: Long? = entity.introducedAt
    if (_tmpIntroducedAt == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmpIntroducedAt)
    }
    statement.bindLong(29, entity.leechDismissedLapses.toLong())
    // Binds the WHERE id. If no row has this id, the statement changes nothing.
    statement.bindText(30, entity.id)
  }
}
