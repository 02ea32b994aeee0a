/*
 * Reads and writes review-log rows in the review_log table through a Room database, mapping its 18
 * columns to ReviewLogEntity fields and back. The two writes, insert and markUndone, run on a
 * writable connection inside a transaction. Each read runs on a read-only connection without one.
 * Each read binds its arguments, looks up column positions by name, steps through the result and
 * closes the statement in a finally block. The live queries forCard, countLive and observeLive
 * skip rows that are marked undone or carry a deletedAt stamp, while findById returns a row
 * whatever its flags, so markUndone hides a row from the live queries without removing it.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ReviewLogDao over the given RoomDatabase. The constructor parameter has the same name
 * as the private field, so init copies it across explicitly.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ReviewLogDao_Impl(
  __db: RoomDatabase,
) : ReviewLogDao {
  /**
   * The database every method runs against. It is set in init before the insert adapter is built.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT text and the entity-to-parameter binding used by insert. It is built once in
   * init and reused on every call.
   */
  private val __insertAdapterOfReviewLogEntity: EntityInsertAdapter<ReviewLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfReviewLogEntity = object : EntityInsertAdapter<ReviewLogEntity>() {
      // OR ABORT means a row that breaks a table constraint, such as a repeated key, aborts the
      // statement, and the insert call throws instead of replacing or skipping the row. The order
      // of the 18 column names fixes the placeholder order that bind must follow.
      public override fun createQuery(): String =
          "INSERT OR ABORT INTO `review_log` (`id`,`updatedAt`,`deletedAt`,`cardID`,`reviewedAt`,`rating`,`elapsedDays`,`stabilityBefore`,`difficultyBefore`,`stateBefore`,`retrievabilityPredicted`,`stabilityAfter`,`difficultyAfter`,`scheduledDays`,`stateAfter`,`requestRetention`,`maximumInterval`,`undone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 18 placeholders in exactly the column order of createQuery. Moving a column in
      // one without the other would store values under the wrong column. Int fields are widened
      // with toLong and the Boolean becomes 1 or 0, matching how the read paths convert them back.
      public override fun bind(statement: SQLiteStatement, entity: ReviewLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // A null deletedAt is bound as SQL NULL, so the deletedAt IS NULL filters in the read
        // queries count the row as not deleted.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.cardID)
        statement.bindLong(5, entity.reviewedAt)
        statement.bindLong(6, entity.rating.toLong())
        statement.bindDouble(7, entity.elapsedDays)
        statement.bindDouble(8, entity.stabilityBefore)
        statement.bindDouble(9, entity.difficultyBefore)
        statement.bindLong(10, entity.stateBefore.toLong())
        statement.bindDouble(11, entity.retrievabilityPredicted)
        statement.bindDouble(12, entity.stabilityAfter)
        statement.bindDouble(13, entity.difficultyAfter)
        statement.bindDouble(14, entity.scheduledDays)
        statement.bindLong(15, entity.stateAfter.toLong())
        statement.bindDouble(16, entity.requestRetention)
        statement.bindDouble(17, entity.maximumInterval)
        // undone is stored as 1 for true and 0 for false. The read paths treat any non-zero value
        // as true, and the live queries test for exactly 0.
        val _tmp: Int = if (entity.undone) 1 else 0
        statement.bindLong(18, _tmp.toLong())
      }
    }
  }

  /**
   * Runs the adapter with read-only set to false and transaction set to true. Because of OR ABORT,
   * a conflicting row makes this call throw and nothing is written.
   */
  public override suspend fun insert(log: ReviewLogEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfReviewLogEntity.insert(_connection, log)
  }

  /**
   * Returns one card's live history: rows for cardID that are neither undone nor soft-deleted,
   * ordered by reviewedAt with the oldest first. An unknown cardID, or a card whose rows are all
   * undone or deleted, gives an empty list.
   */
  public override suspend fun forCard(cardID: String): List<ReviewLogEntity> {
    val _sql: String =
        "SELECT * FROM review_log WHERE cardID = ? AND undone = 0 AND deletedAt IS NULL ORDER BY reviewedAt ASC"
    // Uses a read-only connection with no transaction, since the single SELECT needs neither.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, cardID)
        // Positions are looked up by name because SELECT * does not fix them in the query text. A
        // column missing from the result throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfCardID: Int = getColumnIndexOrThrow(_stmt, "cardID")
        val _columnIndexOfReviewedAt: Int = getColumnIndexOrThrow(_stmt, "reviewedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfElapsedDays: Int = getColumnIndexOrThrow(_stmt, "elapsedDays")
        val _columnIndexOfStabilityBefore: Int = getColumnIndexOrThrow(_stmt, "stabilityBefore")
        val _columnIndexOfDifficultyBefore: Int = getColumnIndexOrThrow(_stmt, "difficultyBefore")
        val _columnIndexOfStateBefore: Int = getColumnIndexOrThrow(_stmt, "stateBefore")
        val _columnIndexOfRetrievabilityPredicted: Int = getColumnIndexOrThrow(_stmt,
            "retrievabilityPredicted")
        val _columnIndexOfStabilityAfter: Int = getColumnIndexOrThrow(_stmt, "stabilityAfter")
        val _columnIndexOfDifficultyAfter: Int = getColumnIndexOrThrow(_stmt, "difficultyAfter")
        val _columnIndexOfScheduledDays: Int = getColumnIndexOrThrow(_stmt, "scheduledDays")
        val _columnIndexOfStateAfter: Int = getColumnIndexOrThrow(_stmt, "stateAfter")
        val _columnIndexOfRequestRetention: Int = getColumnIndexOrThrow(_stmt, "requestRetention")
        val _columnIndexOfMaximumInterval: Int = getColumnIndexOrThrow(_stmt, "maximumInterval")
        val _columnIndexOfUndone: Int = getColumnIndexOrThrow(_stmt, "undone")
        // Rows are added in cursor order, which the ORDER BY makes oldest first.
        val _result: MutableList<ReviewLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReviewLogEntity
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
          val _tmpCardID: String
          _tmpCardID = _stmt.getText(_columnIndexOfCardID)
          val _tmpReviewedAt: Long
          _tmpReviewedAt = _stmt.getLong(_columnIndexOfReviewedAt)
          val _tmpRating: Int
          // rating is read as a Long and narrowed back to Int with toInt, the reverse of the
          // widening in bind; stateBefore and stateAfter get the same treatment.
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          val _tmpElapsedDays: Double
          _tmpElapsedDays = _stmt.getDouble(_columnIndexOfElapsedDays)
          val _tmpStabilityBefore: Double
          _tmpStabilityBefore = _stmt.getDouble(_columnIndexOfStabilityBefore)
          val _tmpDifficultyBefore: Double
          _tmpDifficultyBefore = _stmt.getDouble(_columnIndexOfDifficultyBefore)
          val _tmpStateBefore: Int
          _tmpStateBefore = _stmt.getLong(_columnIndexOfStateBefore).toInt()
          val _tmpRetrievabilityPredicted: Double
          _tmpRetrievabilityPredicted = _stmt.getDouble(_columnIndexOfRetrievabilityPredicted)
          val _tmpStabilityAfter: Double
          _tmpStabilityAfter = _stmt.getDouble(_columnIndexOfStabilityAfter)
          val _tmpDifficultyAfter: Double
          _tmpDifficultyAfter = _stmt.getDouble(_columnIndexOfDifficultyAfter)
          val _tmpScheduledDays: Double
          _tmpScheduledDays = _stmt.getDouble(_columnIndexOfScheduledDays)
          val _tmpStateAfter: Int
          _tmpStateAfter = _stmt.getLong(_columnIndexOfStateAfter).toInt()
          val _tmpRequestRetention: Double
          _tmpRequestRetention = _stmt.getDouble(_columnIndexOfRequestRetention)
          val _tmpMaximumInterval: Double
          _tmpMaximumInterval = _stmt.getDouble(_columnIndexOfMaximumInterval)
          val _tmpUndone: Boolean
          val _tmp: Int
          // Any non-zero value reads back as true. For example, 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfUndone).toInt()
          _tmpUndone = _tmp != 0
          // The arguments are positional, so their order must match the ReviewLogEntity
          // constructor parameters exactly.
          _item = ReviewLogEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpCardID,_tmpReviewedAt,_tmpRating,_tmpElapsedDays,_tmpStabilityBefore,_tmpDifficultyBefore,_tmpStateBefore,_tmpRetrievabilityPredicted,_tmpStabilityAfter,_tmpDifficultyAfter,_tmpScheduledDays,_tmpStateAfter,_tmpRequestRetention,_tmpMaximumInterval,_tmpUndone)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Counts live rows across all cards, using the same undone and deletedAt filters as forCard. For
   * example, 5 rows of which 1 is undone and 1 has a deletedAt give 3.
   */
  public override suspend fun countLive(): Int {
    val _sql: String =
        "SELECT COUNT(*) FROM review_log WHERE undone = 0 AND deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, giving 0 there. The else branch covers a
        // step that returns no row.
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
   * Looks up one row by id with no undone or deletedAt filter, so it can return rows that forCard,
   * countLive and observeLive hide. It returns null when no row has that id.
   */
  public override suspend fun findById(id: String): ReviewLogEntity? {
    val _sql: String = "SELECT * FROM review_log WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfCardID: Int = getColumnIndexOrThrow(_stmt, "cardID")
        val _columnIndexOfReviewedAt: Int = getColumnIndexOrThrow(_stmt, "reviewedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfElapsedDays: Int = getColumnIndexOrThrow(_stmt, "elapsedDays")
        val _columnIndexOfStabilityBefore: Int = getColumnIndexOrThrow(_stmt, "stabilityBefore")
        val _columnIndexOfDifficultyBefore: Int = getColumnIndexOrThrow(_stmt, "difficultyBefore")
        val _columnIndexOfStateBefore: Int = getColumnIndexOrThrow(_stmt, "stateBefore")
        val _columnIndexOfRetrievabilityPredicted: Int = getColumnIndexOrThrow(_stmt,
            "retrievabilityPredicted")
        val _columnIndexOfStabilityAfter: Int = getColumnIndexOrThrow(_stmt, "stabilityAfter")
        val _columnIndexOfDifficultyAfter: Int = getColumnIndexOrThrow(_stmt, "difficultyAfter")
        val _columnIndexOfScheduledDays: Int = getColumnIndexOrThrow(_stmt, "scheduledDays")
        val _columnIndexOfStateAfter: Int = getColumnIndexOrThrow(_stmt, "stateAfter")
        val _columnIndexOfRequestRetention: Int = getColumnIndexOrThrow(_stmt, "requestRetention")
        val _columnIndexOfMaximumInterval: Int = getColumnIndexOrThrow(_stmt, "maximumInterval")
        val _columnIndexOfUndone: Int = getColumnIndexOrThrow(_stmt, "undone")
        // Stays null unless step finds a row for the id.
        val _result: ReviewLogEntity?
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
          val _tmpCardID: String
          _tmpCardID = _stmt.getText(_columnIndexOfCardID)
          val _tmpReviewedAt: Long
          _tmpReviewedAt = _stmt.getLong(_columnIndexOfReviewedAt)
          val _tmpRating: Int
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          val _tmpElapsedDays: Double
          _tmpElapsedDays = _stmt.getDouble(_columnIndexOfElapsedDays)
          val _tmpStabilityBefore: Double
          _tmpStabilityBefore = _stmt.getDouble(_columnIndexOfStabilityBefore)
          val _tmpDifficultyBefore: Double
          _tmpDifficultyBefore = _stmt.getDouble(_columnIndexOfDifficultyBefore)
          val _tmpStateBefore: Int
          _tmpStateBefore = _stmt.getLong(_columnIndexOfStateBefore).toInt()
          val _tmpRetrievabilityPredicted: Double
          _tmpRetrievabilityPredicted = _stmt.getDouble(_columnIndexOfRetrievabilityPredicted)
          val _tmpStabilityAfter: Double
          _tmpStabilityAfter = _stmt.getDouble(_columnIndexOfStabilityAfter)
          val _tmpDifficultyAfter: Double
          _tmpDifficultyAfter = _stmt.getDouble(_columnIndexOfDifficultyAfter)
          val _tmpScheduledDays: Double
          _tmpScheduledDays = _stmt.getDouble(_columnIndexOfScheduledDays)
          val _tmpStateAfter: Int
          _tmpStateAfter = _stmt.getLong(_columnIndexOfStateAfter).toInt()
          val _tmpRequestRetention: Double
          _tmpRequestRetention = _stmt.getDouble(_columnIndexOfRequestRetention)
          val _tmpMaximumInterval: Double
          _tmpMaximumInterval = _stmt.getDouble(_columnIndexOfMaximumInterval)
          val _tmpUndone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUndone).toInt()
          _tmpUndone = _tmp != 0
          _result =
              ReviewLogEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpCardID,_tmpReviewedAt,_tmpRating,_tmpElapsedDays,_tmpStabilityBefore,_tmpDifficultyBefore,_tmpStateBefore,_tmpRetrievabilityPredicted,_tmpStabilityAfter,_tmpDifficultyAfter,_tmpScheduledDays,_tmpStateAfter,_tmpRequestRetention,_tmpMaximumInterval,_tmpUndone)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the full list of live rows for all cards, oldest reviewedAt first, and emits again after
   * writes to review_log. It applies the same filters as forCard but is not limited to one card.
   */
  public override fun observeLive(): Flow<List<ReviewLogEntity>> {
    val _sql: String =
        "SELECT * FROM review_log WHERE undone = 0 AND deletedAt IS NULL ORDER BY reviewedAt ASC"
    // The false argument runs each query outside a transaction. The array names review_log as the
    // only table whose changes trigger a new query, and each new query rebuilds the whole list.
    return createFlow(__db, false, arrayOf("review_log")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfCardID: Int = getColumnIndexOrThrow(_stmt, "cardID")
        val _columnIndexOfReviewedAt: Int = getColumnIndexOrThrow(_stmt, "reviewedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfElapsedDays: Int = getColumnIndexOrThrow(_stmt, "elapsedDays")
        val _columnIndexOfStabilityBefore: Int = getColumnIndexOrThrow(_stmt, "stabilityBefore")
        val _columnIndexOfDifficultyBefore: Int = getColumnIndexOrThrow(_stmt, "difficultyBefore")
        val _columnIndexOfStateBefore: Int = getColumnIndexOrThrow(_stmt, "stateBefore")
        val _columnIndexOfRetrievabilityPredicted: Int = getColumnIndexOrThrow(_stmt,
            "retrievabilityPredicted")
        val _columnIndexOfStabilityAfter: Int = getColumnIndexOrThrow(_stmt, "stabilityAfter")
        val _columnIndexOfDifficultyAfter: Int = getColumnIndexOrThrow(_stmt, "difficultyAfter")
        val _columnIndexOfScheduledDays: Int = getColumnIndexOrThrow(_stmt, "scheduledDays")
        val _columnIndexOfStateAfter: Int = getColumnIndexOrThrow(_stmt, "stateAfter")
        val _columnIndexOfRequestRetention: Int = getColumnIndexOrThrow(_stmt, "requestRetention")
        val _columnIndexOfMaximumInterval: Int = getColumnIndexOrThrow(_stmt, "maximumInterval")
        val _columnIndexOfUndone: Int = getColumnIndexOrThrow(_stmt, "undone")
        val _result: MutableList<ReviewLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReviewLogEntity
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
          val _tmpCardID: String
          _tmpCardID = _stmt.getText(_columnIndexOfCardID)
          val _tmpReviewedAt: Long
          _tmpReviewedAt = _stmt.getLong(_columnIndexOfReviewedAt)
          val _tmpRating: Int
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          val _tmpElapsedDays: Double
          _tmpElapsedDays = _stmt.getDouble(_columnIndexOfElapsedDays)
          val _tmpStabilityBefore: Double
          _tmpStabilityBefore = _stmt.getDouble(_columnIndexOfStabilityBefore)
          val _tmpDifficultyBefore: Double
          _tmpDifficultyBefore = _stmt.getDouble(_columnIndexOfDifficultyBefore)
          val _tmpStateBefore: Int
          _tmpStateBefore = _stmt.getLong(_columnIndexOfStateBefore).toInt()
          val _tmpRetrievabilityPredicted: Double
          _tmpRetrievabilityPredicted = _stmt.getDouble(_columnIndexOfRetrievabilityPredicted)
          val _tmpStabilityAfter: Double
          _tmpStabilityAfter = _stmt.getDouble(_columnIndexOfStabilityAfter)
          val _tmpDifficultyAfter: Double
          _tmpDifficultyAfter = _stmt.getDouble(_columnIndexOfDifficultyAfter)
          val _tmpScheduledDays: Double
          _tmpScheduledDays = _stmt.getDouble(_columnIndexOfScheduledDays)
          val _tmpStateAfter: Int
          _tmpStateAfter = _stmt.getLong(_columnIndexOfStateAfter).toInt()
          val _tmpRequestRetention: Double
          _tmpRequestRetention = _stmt.getDouble(_columnIndexOfRequestRetention)
          val _tmpMaximumInterval: Double
          _tmpMaximumInterval = _stmt.getDouble(_columnIndexOfMaximumInterval)
          val _tmpUndone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUndone).toInt()
          _tmpUndone = _tmp != 0
          _item = ReviewLogEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpCardID,_tmpReviewedAt,_tmpRating,_tmpElapsedDays,_tmpStabilityBefore,_tmpDifficultyBefore,_tmpStateBefore,_tmpRetrievabilityPredicted,_tmpStabilityAfter,_tmpDifficultyAfter,_tmpScheduledDays,_tmpStateAfter,_tmpRequestRetention,_tmpMaximumInterval,_tmpUndone)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Soft-undoes a review by setting undone to 1 and stamping updatedAt with now. The row stays in
   * the table, so findById still returns it while the live queries drop it. An id that matches no
   * row updates nothing and raises no error.
   */
  public override suspend fun markUndone(id: String, now: Long): Unit {
    val _sql: String = "UPDATE review_log SET undone = 1, updatedAt = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, now)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // step carries out the UPDATE. Its Boolean result is ignored because an UPDATE produces no
        // result rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports that no type converters are needed, because every column maps to a String, Long,
   * Double, Int or Boolean that is converted inline above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
