/*
 * Maps rows of the reflection_entry SQLite table to and from ReflectionEntryEntity for the
 * ReflectionEntryDao interface, running every statement through the RoomDatabase passed in. Writes
 * go through one upsert adapter and two raw statements: a delete by id and a bulk markdown-flag
 * update. Each write runs in a write transaction through performSuspending. Reads either run once
 * as suspend calls, or are wrapped by createFlow, which runs the query again whenever
 * reflection_entry is invalidated, so any committed write to that table makes every collected flow
 * here emit a fresh result. Most queries hide soft-deleted rows with deletedAt IS NULL; getById,
 * the deleted-row queries and the any-session queries do not.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Keeps no state besides the database handle and the upsert adapter. Every method borrows a
 * connection from the handle for the length of one call and prepares its own statement, so no
 * cursor or statement outlives a call. The suppression covers casts this class does not visibly
 * make; it does not change behavior.
 */
@Suppress("UNCHECKED_CAST")
public class ReflectionEntryDao_Impl(
  private val db: RoomDatabase,
) : ReflectionEntryDao {
  // Upsert tries the insert first and falls back to an update by primary key.
  private val __upsertAdapterOfReflectionEntryEntity: EntityUpsertAdapter<ReflectionEntryEntity> =
      EntityUpsertAdapter<ReflectionEntryEntity>(object : EntityInsertAdapter<ReflectionEntryEntity>() {
    // Lists 29 columns in the exact order that bind below fills them, so the ? at position n takes
    // whatever bind writes to index n. Adding, removing or reordering a column means changing this
    // string, the bind indices, the UPDATE text and its bind together, or values land in the wrong
    // columns. The plain INSERT carries no conflict clause, so a duplicate id makes it fail with a
    // constraint error. The upsert adapter relies on that failure to switch to the update below.
    protected override fun createQuery(): String =
        "INSERT INTO `reflection_entry` (`id`,`updatedAt`,`deletedAt`,`sessionId`,`text`,`kind`,`inReview`,`createdAt`,`answer`,`resolvedAt`,`quizPrompt`,`quizPromptAwardedAt`,`reviewStage`,`nextReviewDate`,`lastReviewedAt`,`mastery`,`masteredAt`,`fsrsStability`,`fsrsDifficulty`,`fsrsScheduledDays`,`fsrsElapsedDays`,`fsrsReps`,`fsrsLapses`,`fsrsStateRaw`,`fsrsLearningSteps`,`isMarkdown`,`isReversible`,`introducedAt`,`leechDismissedLapses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds one entity into the prepared INSERT. SQLite parameter indices start at 1, and each
    // index here matches the column at the same position in the INSERT list. Non-null Kotlin
    // properties are bound directly. Each nullable one is first copied to a local so the null
    // check and the bind see the same value, then written as either SQL NULL or the value.
    protected override fun bind(statement: SQLiteStatement, entity: ReflectionEntryEntity) {
      // The primary key goes first; the UPDATE adapter binds the same id again as its WHERE key.
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.updatedAt)
      // A null deletedAt is stored as SQL NULL, not as 0. Every live-row filter below tests
      // deletedAt IS NULL, so writing any number here, even 0, would hide the row from observeAll,
      // count and the other live queries.
      val _tmpDeletedAt: Long? = entity.deletedAt
      if (_tmpDeletedAt == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpDeletedAt)
      }
      // Rows stored with a NULL sessionId never match sessionId = ?, and
      // observeLiveCountsBySession and observeSessionIdsWithAnyEntries leave them out.
      val _tmpSessionId: String? = entity.sessionId
      if (_tmpSessionId == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpSessionId)
      }
      // text, kind and quizPrompt are non-null properties and are always bound as text; an empty
      // string is stored as-is and is not turned into NULL.
      statement.bindText(5, entity.text)
      statement.bindText(6, entity.kind)
      // Booleans are stored as integers 1 and 0. The filters inReview = 1 in getReviewable and the
      // pooled queries match only a stored 1, so true must map to exactly 1 and not to any other
      // nonzero value.
      val _tmp: Int = if (entity.inReview) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      statement.bindLong(8, entity.createdAt)
      val _tmpAnswer: String? = entity.answer
      if (_tmpAnswer == null) {
        statement.bindNull(9)
      } else {
        statement.bindText(9, _tmpAnswer)
      }
      // A non-null resolvedAt drops the row from observeMemoryAllCandidates, which keeps only
      // resolvedAt IS NULL.
      val _tmpResolvedAt: Long? = entity.resolvedAt
      if (_tmpResolvedAt == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpResolvedAt)
      }
      statement.bindText(11, entity.quizPrompt)
      // Same nullable pattern as deletedAt: an absent timestamp becomes SQL NULL rather than a
      // zero time.
      val _tmpQuizPromptAwardedAt: Long? = entity.quizPromptAwardedAt
      if (_tmpQuizPromptAwardedAt == null) {
        statement.bindNull(12)
      } else {
        statement.bindLong(12, _tmpQuizPromptAwardedAt)
      }
      // The Int is widened to Long because SQLite integer binds take a Long. The read path narrows
      // it back with toInt, which returns the same number for any value that started as an Int.
      statement.bindLong(13, entity.reviewStage.toLong())
      // Whether this is NULL decides which query set sees the row. A live row in review with a
      // NULL nextReviewDate is counted by countPooledNew and returned by getPooledNewCandidates.
      // Once a date is stored, the row moves to getReviewable and observeMemoryLibraryCandidates
      // instead.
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
      // mastery is bound as free text; nothing in this class checks its value.
      statement.bindText(16, entity.mastery)
      val _tmpMasteredAt: Long? = entity.masteredAt
      if (_tmpMasteredAt == null) {
        statement.bindNull(17)
      } else {
        statement.bindLong(17, _tmpMasteredAt)
      }
      // The four fsrs Double properties are bound as SQLite REAL and come back through getDouble.
      // A stored value such as 2.5 reads back as the same Double.
      statement.bindDouble(18, entity.fsrsStability)
      statement.bindDouble(19, entity.fsrsDifficulty)
      statement.bindDouble(20, entity.fsrsScheduledDays)
      statement.bindDouble(21, entity.fsrsElapsedDays)
      // The four fsrs Int counters are widened to Long for binding and narrowed back with toInt
      // when read, the same way as reviewStage.
      statement.bindLong(22, entity.fsrsReps.toLong())
      statement.bindLong(23, entity.fsrsLapses.toLong())
      statement.bindLong(24, entity.fsrsStateRaw.toLong())
      statement.bindLong(25, entity.fsrsLearningSteps.toLong())
      // isMarkdown follows the same 1/0 rule as inReview. countMissingImportedMarkdownFlag and
      // backfillImportedMarkdownFlag both look for rows stored with 0.
      val _tmp_1: Int = if (entity.isMarkdown) 1 else 0
      statement.bindLong(26, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isReversible) 1 else 0
      statement.bindLong(27, _tmp_2.toLong())
      // A NULL introducedAt never satisfies the range test in countIntroducedInRange, so such a
      // row is never counted there.
      val _tmpIntroducedAt: Long? = entity.introducedAt
      if (_tmpIntroducedAt == null) {
        statement.bindNull(28)
      } else {
        statement.bindLong(28, _tmpIntroducedAt)
      }
      // Index 29 is the last placeholder in the INSERT; the bind count and the ? count must stay
      // equal.
      statement.bindLong(29, entity.leechDismissedLapses.toLong())
    }
  }, object : EntityDeleteOrUpdateAdapter<ReflectionEntryEntity>() {
    // SET lists the same 29 columns in the same order as the INSERT, so parameters 1 to 29 mean
    // the same thing in both statements, and a 30th parameter feeds the WHERE. The id column is
    // written back with the value it is matched on, so the key itself never changes through this
    // statement.
    protected override fun createQuery(): String =
        "UPDATE `reflection_entry` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`sessionId` = ?,`text` = ?,`kind` = ?,`inReview` = ?,`createdAt` = ?,`answer` = ?,`resolvedAt` = ?,`quizPrompt` = ?,`quizPromptAwardedAt` = ?,`reviewStage` = ?,`nextReviewDate` = ?,`lastReviewedAt` = ?,`mastery` = ?,`masteredAt` = ?,`fsrsStability` = ?,`fsrsDifficulty` = ?,`fsrsScheduledDays` = ?,`fsrsElapsedDays` = ?,`fsrsReps` = ?,`fsrsLapses` = ?,`fsrsStateRaw` = ?,`fsrsLearningSteps` = ?,`isMarkdown` = ?,`isReversible` = ?,`introducedAt` = ?,`leechDismissedLapses` = ? WHERE `id` = ?"

    // Repeats the insert binding for indices 1 to 29, including the NULL handling and the 1/0
    // booleans, so an updated row ends up with exactly the values an insert would have stored.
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
      val _tmp: Int = if (entity.inReview) 1 else 0
      statement.bindLong(7, _tmp.toLong())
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
      statement.bindText(16, entity.mastery)
      val _tmpMasteredAt: Long? = entity.masteredAt
      if (_tmpMasteredAt == null) {
        statement.bindNull(17)
      } else {
        statement.bindLong(17, _tmpMasteredAt)
      }
      statement.bindDouble(18, entity.fsrsStability)
      statement.bindDouble(19, entity.fsrsDifficulty)
      statement.bindDouble(20, entity.fsrsScheduledDays)
      statement.bindDouble(21, entity.fsrsElapsedDays)
      statement.bindLong(22, entity.fsrsReps.toLong())
      statement.bindLong(23, entity.fsrsLapses.toLong())
      statement.bindLong(24, entity.fsrsStateRaw.toLong())
      statement.bindLong(25, entity.fsrsLearningSteps.toLong())
      val _tmp_1: Int = if (entity.isMarkdown) 1 else 0
      statement.bindLong(26, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isReversible) 1 else 0
      statement.bindLong(27, _tmp_2.toLong())
      val _tmpIntroducedAt: Long? = entity.introducedAt
      if (_tmpIntroducedAt == null) {
        statement.bindNull(28)
      } else {
        statement.bindLong(28, _tmpIntroducedAt)
      }
      statement.bindLong(29, entity.leechDismissedLapses.toLong())
      // Index 30 is the WHERE key, taken from the same entity id as index 1. After a failed insert
      // this targets the row that caused the conflict. If no row has that id, the UPDATE changes
      // nothing and raises no error.
      statement.bindText(30, entity.id)
    }
  })

  /**
   * Runs with read-only false and in-transaction true, so the insert attempt and any fallback
   * update commit together or not at all. After commit, Room marks reflection_entry as changed and
   * every flow below that is being collected runs its query again. Every column is written from
   * the entity, so fields the caller left at old values overwrite whatever is in the row.
   */
  public override suspend fun upsert(entry: ReflectionEntryEntity): Unit = performSuspending(db, false, true) { _connection ->
    __upsertAdapterOfReflectionEntryEntity.upsert(_connection, entry)
  }

  /**
   * A cold flow: no query runs until it is collected. It then emits the current list and emits
   * again after each committed change to reflection_entry.
   */
  public override fun observeAll(): Flow<List<ReflectionEntryEntity>> {
    // Live rows only, oldest createdAt first. Rows with equal createdAt have no tie-breaker, so
    // their relative order is not fixed between runs.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NULL ORDER BY createdAt ASC"
    // The false argument means the query does not run in a transaction. The table array names what
    // to watch, so writes that touch other tables do not make this flow run again.
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try wraps column lookup and the row loop so the statement is closed in finally,
      // whether mapping ends normally or throws.
      try {
        // Positions are looked up by column name once per run, before the loop, so SELECT * works
        // whatever the table's physical column order is. getColumnIndexOrThrow throws if a name is
        // missing, which fails this emission instead of silently reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        // Starts empty. A table with no live rows produces an empty list, never null.
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        // Each step advances to the next row and returns false once rows run out, so the loop body
        // runs once per matching row.
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          // id is a non-null String property, so it is read without an isNull check.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // isNull is checked before getLong because SQLite returns 0 for a NULL integer column.
          // Without the check, a live row would come back with deletedAt 0 instead of null and
          // would look deleted to callers.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          // The integer is read back as true when nonzero, so a stored 1 gives true, a stored 0
          // gives false, and any other nonzero value such as 2 also gives true.
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          // toInt keeps the low 32 bits of the stored Long. Values written through bind always
          // fit, because they started as Int.
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          // REAL columns come back through getDouble unchanged. For example, a stored 0.0 stays
          // 0.0 and is not read as null, since these properties are non-null.
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // The 29 values are passed by position in the same order as the INSERT column list, so
          // their order here must track that list. The reads above may run in any order, because
          // each one uses its own looked-up index.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        // The last expression of the try is the block's value, so the filled list becomes this
        // emission of the flow.
        _result
      } finally {
        // Releases the prepared statement on every path. If mapping threw, the exception still
        // travels out through the flow to its collector.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of live rows, and emits again after each committed change to
   * reflection_entry, including changes that leave the number the same.
   */
  public override fun count(): Flow<Int> {
    // COUNT(*) without GROUP BY always produces exactly one row, even on an empty table, where it
    // gives 0.
    val _sql: String = "SELECT COUNT(*) FROM reflection_entry WHERE deletedAt IS NULL"
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // With one row always present, the else branch returning 0 only covers a step that finds
        // no row at all.
        if (_stmt.step()) {
          val _tmp: Int
          // The single result column is at index 0 because the SELECT has one expression. A count
          // above Int.MAX_VALUE would wrap when narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one SessionCardCount per session that still has at least one live row. A session whose
   * rows are all soft-deleted disappears from the list instead of showing a zero.
   */
  public override fun observeLiveCountsBySession(): Flow<List<SessionCardCount>> {
    // sessionId IS NOT NULL keeps rows without a session from forming a NULL group. GROUP BY
    // without ORDER BY leaves the order of the groups unspecified.
    val _sql: String = "SELECT sessionId AS sessionId, COUNT(*) AS cardCount FROM reflection_entry WHERE deletedAt IS NULL AND sessionId IS NOT NULL GROUP BY sessionId"
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are fixed rather than looked up because the SELECT names exactly two expressions
        // in this order. Swapping them in the SQL means swapping these numbers too.
        val _columnIndexOfSessionId: Int = 0
        val _columnIndexOfCardCount: Int = 1
        val _result: MutableList<SessionCardCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: SessionCardCount
          val _tmpSessionId: String
          // Read as a non-null String with no isNull check, because the WHERE clause already
          // excludes NULL session ids.
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpCardCount: Int
          // COUNT(*) per group is at least 1, since a group exists only when it has a row.
          _tmpCardCount = _stmt.getLong(_columnIndexOfCardCount).toInt()
          // Pairs the session id with its count positionally, session first.
          _item = SessionCardCount(_tmpSessionId,_tmpCardCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the single row with this id or null, whether the row is live or soft-deleted.
   */
  public override suspend fun getById(id: String): ReflectionEntryEntity? {
    // There is no deletedAt filter, so callers get soft-deleted rows too and must check deletedAt
    // themselves. LIMIT 1 stops the scan after the first match; the upsert adapter already treats
    // id as the key.
    val _sql: String = "SELECT * FROM reflection_entry WHERE id = ? LIMIT 1"
    // read-only true and in-transaction false: a one-shot read that suspends the caller rather
    // than blocking it, and registers nothing for invalidation.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has one placeholder, so the id is bound at index 1. Binding before the column
        // lookup is fine because the lookup only inspects result column names.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        // Nullable because the id may match no row.
        val _result: ReflectionEntryEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Built from the same 29 positional values, in INSERT column order, as in observeAll.
          _result = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
        } else {
          // Reached only when no row has this id, which is also what an empty id matching nothing
          // produces.
          _result = null
        }
        _result
      } finally {
        // Closes the statement whether the row was found, missing, or mapping threw.
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and row mapping as observeAll, but runs once and returns a snapshot. Later writes do
   * not update the returned list.
   */
  public override suspend fun getAllLive(): List<ReflectionEntryEntity> {
    // Live rows only, oldest createdAt first; ties on createdAt come back in no fixed order.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NULL ORDER BY createdAt ASC"
    // One-shot read-only call without a transaction, so a write that commits between two calls can
    // make consecutive results differ.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are resolved by name before the loop, exactly as in observeAll; a missing column
        // throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        // Stays empty when no live rows exist.
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        // One ReflectionEntryEntity is added per stepped row, so the list length equals the number
        // of live rows.
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          // The four fsrs REAL columns and the four fsrs integer columns are copied straight into
          // the entity; this class does no scheduling math on them.
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // The reads above produce one value per column, and they are passed here in INSERT
          // column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is released before performSuspending returns the list.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the live rows of one session, oldest first.
   */
  public override suspend fun getBySession(sessionId: String): List<ReflectionEntryEntity> {
    // Both conditions must hold: an unknown session, or a session whose rows are all soft-deleted,
    // gives an empty list. Because sessionId = ? is never true for a NULL sessionId, rows without
    // a session are never returned here.
    val _sql: String = "SELECT * FROM reflection_entry WHERE sessionId = ? AND deletedAt IS NULL ORDER BY createdAt ASC"
    // One-shot read-only call; the list is not refreshed when rows change later.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is the session id at index 1. An empty string is bound as-is and
        // matches only rows whose sessionId is that same string.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // deletedAt is still null-checked here even though the WHERE clause admits only NULL,
          // because the mapping is the same for every reader and the property is nullable.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          // For every row returned here, sessionId equals the argument, so this branch always
          // reads text.
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Same positional construction as in the other readers.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even if reading a column throws partway through the list.
        _stmt.close()
      }
    }
  }

  /**
   * Returns live rows that are in review and already carry a next review date, oldest created
   * first.
   */
  public override suspend fun getReviewable(): List<ReflectionEntryEntity> {
    // nextReviewDate is only tested for presence, never compared to a time, so rows scheduled in
    // the future are included and the caller decides which ones are due. Rows with inReview stored
    // as anything other than 1 are left out.
    val _sql: String =
        "SELECT * FROM reflection_entry WHERE deletedAt IS NULL AND inReview = 1 AND nextReviewDate IS NOT NULL ORDER BY createdAt ASC"
    // One-shot read-only call with no transaction.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          // Always true for rows returned here, since the WHERE clause admits only inReview = 1.
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          // The isNull branch cannot be taken for these rows, because the query requires a
          // non-null nextReviewDate, yet the shared mapping still checks it.
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Built in INSERT column order like every other reader.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed before the list is handed back.
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of the getReviewable filter, but ordered newest created first. It emits again on
   * every committed change to reflection_entry.
   */
  public override fun observeMemoryLibraryCandidates(): Flow<List<ReflectionEntryEntity>> {
    // Same three conditions as getReviewable, with DESC instead of ASC. Rows with equal createdAt
    // still have no fixed relative order.
    val _sql: String =
        "SELECT * FROM reflection_entry WHERE deletedAt IS NULL AND inReview = 1 AND nextReviewDate IS NOT NULL ORDER BY createdAt DESC"
    // Watches only reflection_entry, so changes that leave these rows untouched still cause a
    // fresh emission whenever that table is written.
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          // As elsewhere, nonzero means true, although the filter already guarantees a stored 1.
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          // Never null for these rows, because the query requires a next review date.
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // The same positional constructor call as in the other readers.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally so each rerun of the flow releases its own statement.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every live row that has no resolvedAt, newest created first, whatever its review state.
   */
  public override fun observeMemoryAllCandidates(): Flow<List<ReflectionEntryEntity>> {
    // There is no inReview or nextReviewDate condition, so this flow includes rows outside review
    // and rows waiting in the pool. A row leaves this list once it is soft-deleted or gets a
    // resolvedAt value.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NULL AND resolvedAt IS NULL ORDER BY createdAt DESC"
    // Runs again after each committed change to reflection_entry, the same as the other flows
    // here.
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          // For rows from this query the NULL branch is always taken, so resolvedAt is always null
          // in the emitted entities.
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Positional construction in INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Releases the statement on each emission.
        _stmt.close()
      }
    }
  }

  /**
   * Emits soft-deleted rows, most recently deleted first.
   */
  public override fun observeDeleted(): Flow<List<ReflectionEntryEntity>> {
    // Live rows are excluded. Rows deleted at the same deletedAt value have no tie-breaker, so
    // their order among themselves is not fixed.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC"
    // Watches reflection_entry, so a soft delete, a restore or a hard delete each produce a new
    // emission.
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Always holds a value here, because the query requires deletedAt IS NOT NULL.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Built from the 29 values in INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed whether or not the loop finished.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every soft-deleted row once, as a snapshot.
   */
  public override suspend fun getAllDeleted(): List<ReflectionEntryEntity> {
    // Unlike observeDeleted, there is no ORDER BY, so callers should not rely on the order of the
    // returned list.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NOT NULL"
    // One-shot read-only call; the result is not refreshed.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Non-null for every returned row.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Same positional construction as the other readers.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally as in the other readers.
        _stmt.close()
      }
    }
  }

  /**
   * Returns soft-deleted rows whose deletion time is strictly before the cutoff.
   */
  public override suspend fun getDeletedBefore(cutoff: Long): List<ReflectionEntryEntity> {
    // The comparison is strict. With cutoff 1000, a row deleted at 999 is returned and one deleted
    // at 1000 is not. The cutoff must use the same time unit as the stored deletedAt values,
    // because they are compared directly.
    val _sql: String = "SELECT * FROM reflection_entry WHERE deletedAt IS NOT NULL AND deletedAt < ?"
    // One-shot read-only call without a transaction.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The cutoff fills the single placeholder at index 1.
        _stmt.bindLong(_argIndex, cutoff)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Always present here, and always less than the cutoff.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Positional construction in INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement before the list is returned.
        _stmt.close()
      }
    }
  }

  /**
   * Emits each distinct non-null session id that appears on any row, live or soft-deleted.
   */
  public override fun observeSessionIdsWithAnyEntries(): Flow<List<String>> {
    // There is no deletedAt filter, so a session whose rows are all soft-deleted still appears
    // until those rows are removed with hardDeleteById. DISTINCT collapses repeats, and with no
    // ORDER BY the order of ids is not fixed.
    val _sql: String = "SELECT DISTINCT sessionId FROM reflection_entry WHERE sessionId IS NOT NULL"
    // Runs again after every committed change to reflection_entry.
    return createFlow(db, false, arrayOf("reflection_entry")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Holds plain strings, not entities, because the SELECT returns a single column.
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is the only result column. The WHERE clause keeps NULL out, so getText is safe
          // to call without an isNull check.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row of the session, including soft-deleted ones, with no ordering.
   */
  public override suspend fun getAnyBySession(sessionId: String): List<ReflectionEntryEntity> {
    // Only sessionId is tested. Callers that need live rows alone should use getBySession, which
    // adds deletedAt IS NULL and an order.
    val _sql: String = "SELECT * FROM reflection_entry WHERE sessionId = ?"
    // One-shot read-only call.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The session id is the single placeholder, bound at index 1.
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Either branch can run here, because this query mixes live and deleted rows.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Positional construction matching the INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally, as in every reader.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows of one session whose deletedAt equals the given value exactly.
   */
  public override suspend fun getBySessionAndDeletedAt(sessionId: String, deletedAt: Long):
      List<ReflectionEntryEntity> {
    // The comparison is exact equality. Rows soft-deleted at 5000 match deletedAt 5000 but not
    // 5001. A live row never matches, because NULL = ? is never true in SQL.
    val _sql: String = "SELECT * FROM reflection_entry WHERE sessionId = ? AND deletedAt = ?"
    // One-shot read-only call without a transaction.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters are bound in placeholder order: session id at index 1, then the deletion time
        // at index 2.
        _stmt.bindText(_argIndex, sessionId)
        _argIndex = 2
        // The second placeholder takes the Long deletion time to compare against.
        _stmt.bindLong(_argIndex, deletedAt)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Always non-null and equal to the argument for rows returned here.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Positional construction in INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed before the list is returned.
        _stmt.close()
      }
    }
  }

  /**
   * Counts live rows in review that have no next review date yet, the same set
   * getPooledNewCandidates returns.
   */
  public override suspend fun countPooledNew(): Int {
    // This filter is the complement of getReviewable within live, in-review rows. Each such row
    // has either a NULL or a non-null nextReviewDate, so it lands in exactly one of the two sets.
    val _sql: String =
        "SELECT COUNT(*) FROM reflection_entry WHERE deletedAt IS NULL AND inReview = 1 AND nextReviewDate IS NULL"
    // One-shot read-only call; a write between this count and getPooledNewCandidates can make the
    // two disagree.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields a row, so 0 here comes from the count itself on an empty set.
        if (_stmt.step()) {
          val _tmp: Int
          // Narrowed to Int like the other counts.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the pooled rows counted by countPooledNew, oldest created first.
   */
  public override suspend fun getPooledNewCandidates(): List<ReflectionEntryEntity> {
    // The same three conditions as countPooledNew, plus ordering by createdAt ascending, so the
    // first element is the oldest waiting row. Ties on createdAt have no fixed order.
    val _sql: String =
        "SELECT * FROM reflection_entry WHERE deletedAt IS NULL AND inReview = 1 AND nextReviewDate IS NULL ORDER BY createdAt ASC"
    // One-shot read-only call without a transaction.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          // Always NULL for rows returned here, so the entity's nextReviewDate is null.
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // Positional construction in INSERT column order.
          _item = ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement before returning.
        _stmt.close()
      }
    }
  }

  /**
   * Counts live, in-review rows whose introducedAt lies in the half-open range from start
   * (included) to end (excluded).
   */
  public override suspend fun countIntroducedInRange(start: Long, end: Long): Int {
    // With start 100 and end 200, a row introduced at 100 is counted and one at 200 is not, so
    // adjacent ranges never count a row twice. A NULL introducedAt fails both comparisons and is
    // never counted. If end is not greater than start, the count is 0.
    val _sql: String =
        "SELECT COUNT(*) FROM reflection_entry WHERE deletedAt IS NULL AND inReview = 1 AND introducedAt >= ? AND introducedAt < ?"
    // One-shot read-only call.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameters follow placeholder order: start at index 1, end at index 2.
        _stmt.bindLong(_argIndex, start)
        _argIndex = 2
        _stmt.bindLong(_argIndex, end)
        val _result: Int
        // COUNT(*) gives one row; the else branch only covers a step that finds nothing.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts live rows still marked non-markdown that belong to a live homework_session whose
   * importGroupName is non-empty.
   */
  public override suspend fun countMissingImportedMarkdownFlag(): Int {
    // The subquery reads homework_session. A session with a NULL importGroupName fails the <>
    // test, as does a soft-deleted session, so neither contributes rows. The WHERE clause matches
    // backfillImportedMarkdownFlag, so with no writes in between this count equals the rows that
    // update would change.
    val _sql: String =
        "SELECT COUNT(*) FROM reflection_entry WHERE isMarkdown = 0 AND deletedAt IS NULL AND sessionId IN (SELECT id FROM homework_session WHERE importGroupName <> '' AND deletedAt IS NULL)"
    // One-shot read-only call. No flow watches homework_session, so nothing here runs again when
    // that table changes.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Narrowed to Int like the other counts.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row physically, whatever its deletedAt, in a write transaction. An id that matches
   * nothing deletes nothing and raises no error. Commit invalidates reflection_entry, so the flows
   * above emit without the row.
   */
  public override suspend fun hardDeleteById(id: String): Unit = performSuspending(db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM reflection_entry WHERE id = ?"
    // use closes the statement after the single step, even if binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id fills the only placeholder at index 1.
      _stmt.bindText(_argIndex, id)
      // One step runs the DELETE to completion. Its boolean result is not used, because a DELETE
      // returns no rows.
      _stmt.step()
    }
  }

  /**
   * Marks matching rows as markdown, stamps their updatedAt with now, and returns how many rows
   * changed, all in one write transaction.
   */
  public override suspend fun backfillImportedMarkdownFlag(now: Long): Int = performSuspending(db,
      false, true) { _connection ->
    val _sql: String =
        "UPDATE reflection_entry SET isMarkdown = 1, updatedAt = ? WHERE isMarkdown = 0 AND deletedAt IS NULL AND sessionId IN (SELECT id FROM homework_session WHERE importGroupName <> '' AND deletedAt IS NULL)"
    // The statement is closed by use before the changed-row count is read; the count belongs to
    // the connection, not the statement.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // now fills the single placeholder, which sets updatedAt. The WHERE clause has no
      // placeholders.
      _stmt.bindLong(_argIndex, now)
      // One step executes the UPDATE across every matching row.
      _stmt.step()
    }
    // Reads the changed-row count on the same connection right after the UPDATE and before any
    // other statement, so it reflects this UPDATE alone. If three rows match, it returns 3. A
    // second call then returns 0, because those rows no longer have isMarkdown = 0.
    getTotalChangedRows(_connection)
  }

  /**
   * Reports the type converters this DAO needs to Room.
   */
  public companion object {
    /**
     * The list is empty because every column is bound and read directly as a String, Long, Int,
     * Double or Boolean through the statement API, with no converter class involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
