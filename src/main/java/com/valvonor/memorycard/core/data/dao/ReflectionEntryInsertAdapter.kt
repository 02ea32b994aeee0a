/*
 * Writes one ReflectionEntryEntity as a reflection_entry row through Room. bind fills all 29
 * placeholders from createQuery in column order. Nullable fields become an explicit NULL or their
 * unwrapped value. Int fields are widened to Long, Double fields go through bindDouble, and
 * Booleans become 1 or 0, so every stored value is an SQLite integer, real, text or NULL.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity

/**
 * Bind-only insert adapter for [ReflectionEntryEntity].
 *
 * Nullable params (3,4,9,10,12,14,15,17,28) use the bind-null else
 * bindXxx unwrap pattern; booleans bind as 1/0.
 */
class ReflectionEntryInsertAdapter : EntityInsertAdapter<ReflectionEntryEntity>() {
    /**
     * The column list has 29 entries and 29 placeholders. OR ABORT makes a conflicting insert fail
     * with an error instead of replacing the row.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `reflection_entry` (`id`,`updatedAt`,`deletedAt`,`sessionId`,`text`,`kind`,`inReview`,`createdAt`,`answer`,`resolvedAt`,`quizPrompt`,`quizPromptAwardedAt`,`reviewStage`,`nextReviewDate`,`lastReviewedAt`,`mastery`,`masteredAt`,`fsrsStability`,`fsrsDifficulty`,`fsrsScheduledDays`,`fsrsElapsedDays`,`fsrsReps`,`fsrsLapses`,`fsrsStateRaw`,`fsrsLearningSteps`,`isMarkdown`,`isReversible`,`introducedAt`,`leechDismissedLapses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: ReflectionEntryEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        // sessionId is a nullable String. A local copy allows the smart cast, and NULL is bound
        // explicitly so no earlier entity's value survives a statement reuse.
        val _tmpSessionId = entity.sessionId
        if (_tmpSessionId == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpSessionId)
        }
        statement.bindText(5, entity.text)
        statement.bindText(6, entity.kind)
        val _tmp = if (entity.inReview) 1L else 0L
        statement.bindLong(7, _tmp)
        statement.bindLong(8, entity.createdAt)
        val _tmpAnswer = entity.answer
        if (_tmpAnswer == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpAnswer)
        }
        val _tmpResolvedAt = entity.resolvedAt
        if (_tmpResolvedAt == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmpResolvedAt)
        }
        // Unlike its neighbours at 12 and 14, quizPrompt is bound unconditionally as text, so the
        // entity field has no null branch.
        statement.bindText(11, entity.quizPrompt)
        val _tmpQuizPromptAwardedAt = entity.quizPromptAwardedAt
        if (_tmpQuizPromptAwardedAt == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmpQuizPromptAwardedAt)
        }
        statement.bindLong(13, entity.reviewStage.toLong())
        val _tmpNextReviewDate = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmpNextReviewDate)
        }
        val _tmpLastReviewedAt = entity.lastReviewedAt
        if (_tmpLastReviewedAt == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmpLastReviewedAt)
        }
        statement.bindText(16, entity.mastery)
        val _tmpMasteredAt = entity.masteredAt
        if (_tmpMasteredAt == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmpMasteredAt)
        }
        // The FSRS stability, difficulty, scheduled-day and elapsed-day values are Doubles stored
        // as SQLite REAL through bindDouble, so fractional values such as 2.5 days are kept
        // exactly as given.
        statement.bindDouble(18, entity.fsrsStability)
        statement.bindDouble(19, entity.fsrsDifficulty)
        statement.bindDouble(20, entity.fsrsScheduledDays)
        statement.bindDouble(21, entity.fsrsElapsedDays)
        // The FSRS counters and fsrsStateRaw are Ints widened with toLong. For example, 3 reps
        // binds as 3L.
        statement.bindLong(22, entity.fsrsReps.toLong())
        statement.bindLong(23, entity.fsrsLapses.toLong())
        statement.bindLong(24, entity.fsrsStateRaw.toLong())
        statement.bindLong(25, entity.fsrsLearningSteps.toLong())
        // isMarkdown and isReversible become integer flags: true binds 1L and false binds 0L.
        val _tmp_1 = if (entity.isMarkdown) 1L else 0L
        statement.bindLong(26, _tmp_1)
        val _tmp_2 = if (entity.isReversible) 1L else 0L
        statement.bindLong(27, _tmp_2)
        val _tmpIntroducedAt = entity.introducedAt
        if (_tmpIntroducedAt == null) {
            statement.bindNull(28)
        } else {
            statement.bindLong(28, _tmpIntroducedAt)
        }
        // Index 29 is the last placeholder. A new column needs a matching entry in the query and a
        // bind call at index 30.
        statement.bindLong(29, entity.leechDismissedLapses.toLong())
    }
}
