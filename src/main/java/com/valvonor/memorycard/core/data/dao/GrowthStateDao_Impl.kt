/*
 * Stores and reads growth-state rows in the `growth_state` table through Room's SQLite connection
 * API. Every write of a whole entity goes through one upsert adapter, which tries an INSERT and
 * falls back to an UPDATE keyed on `id`. Reads select the first row whose `deletedAt` is NULL,
 * either once as a suspending call or as a Flow that re-runs whenever `growth_state` changes. Each
 * read looks up columns by name, turns SQL NULL into Kotlin null, narrows integer columns to Int
 * and maps the 0/1 celebration flag to a Boolean. rollbackReviewCount skips the entity and writes
 * `reviewCount` straight onto every live row.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.GrowthStateEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class GrowthStateDao_Impl(
  __db: RoomDatabase,
) : GrowthStateDao() {
  /**
   * Database that every method borrows a connection from, through performSuspending for one-shot
   * work or createFlow for observed queries.
   */
  private val __db: RoomDatabase

  /**
   * Pairs the insert adapter with the update adapter below. Room's upsert runs the INSERT first
   * and, if it fails on a unique-constraint conflict, runs the UPDATE with the same entity.
   */
  private val __upsertAdapterOfGrowthStateEntity: EntityUpsertAdapter<GrowthStateEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfGrowthStateEntity = EntityUpsertAdapter<GrowthStateEntity>(object :
        EntityInsertAdapter<GrowthStateEntity>() {
      // The 18 placeholders follow this exact column order, and bind fills them by position.
      // Adding or reordering a column means changing this list, both bind methods and both readers
      // together.
      protected override fun createQuery(): String =
          "INSERT INTO `growth_state` (`id`,`updatedAt`,`deletedAt`,`studentId`,`currentStreak`,`longestStreak`,`lastActiveDate`,`totalXP`,`aiCallDate`,`aiCallCount`,`reviewCount`,`makeupCards`,`pendingMakeupCardCelebration`,`lastCheckInCelebrationDate`,`todayXP`,`todayXPDate`,`dailyReviewBonusDate`,`chestBonusDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Non-null fields are bound directly. Each nullable field is checked first and bound as SQL
      // NULL when absent, so the column holds NULL rather than 0. Int fields are widened to Long
      // because SQLite binds integers as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: GrowthStateEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // A NULL `deletedAt` marks the row as live. observeFirst, getFirst, count and
        // rollbackReviewCount only see rows where this slot was bound as NULL.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStudentId)
        }
        statement.bindLong(5, entity.currentStreak.toLong())
        statement.bindLong(6, entity.longestStreak.toLong())
        val _tmpLastActiveDate: Long? = entity.lastActiveDate
        if (_tmpLastActiveDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLastActiveDate)
        }
        statement.bindLong(8, entity.totalXP.toLong())
        val _tmpAiCallDate: Long? = entity.aiCallDate
        if (_tmpAiCallDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpAiCallDate)
        }
        statement.bindLong(10, entity.aiCallCount.toLong())
        statement.bindLong(11, entity.reviewCount.toLong())
        statement.bindLong(12, entity.makeupCards.toLong())
        // Stored as 1 or 0. The readers treat any nonzero value as true, so a stored 2 would read
        // back as true.
        val _tmp: Int = if (entity.pendingMakeupCardCelebration) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpLastCheckInCelebrationDate: Long? = entity.lastCheckInCelebrationDate
        if (_tmpLastCheckInCelebrationDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastCheckInCelebrationDate)
        }
        statement.bindLong(15, entity.todayXP.toLong())
        val _tmpTodayXPDate: Long? = entity.todayXPDate
        if (_tmpTodayXPDate == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpTodayXPDate)
        }
        val _tmpDailyReviewBonusDate: Long? = entity.dailyReviewBonusDate
        if (_tmpDailyReviewBonusDate == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpDailyReviewBonusDate)
        }
        val _tmpChestBonusDate: Long? = entity.chestBonusDate
        if (_tmpChestBonusDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpChestBonusDate)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<GrowthStateEntity>() {
      // Has 19 placeholders: 18 SET values in the same order as the INSERT, then the `id` for the
      // WHERE clause. Because `id` is both set and matched from the same entity, the row's `id`
      // never changes.
      protected override fun createQuery(): String =
          "UPDATE `growth_state` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`studentId` = ?,`currentStreak` = ?,`longestStreak` = ?,`lastActiveDate` = ?,`totalXP` = ?,`aiCallDate` = ?,`aiCallCount` = ?,`reviewCount` = ?,`makeupCards` = ?,`pendingMakeupCardCelebration` = ?,`lastCheckInCelebrationDate` = ?,`todayXP` = ?,`todayXPDate` = ?,`dailyReviewBonusDate` = ?,`chestBonusDate` = ? WHERE `id` = ?"

      // Slots 1 to 18 repeat the insert binding exactly. If the two drift apart, an upsert that
      // falls back to UPDATE writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: GrowthStateEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpStudentId)
        }
        statement.bindLong(5, entity.currentStreak.toLong())
        statement.bindLong(6, entity.longestStreak.toLong())
        val _tmpLastActiveDate: Long? = entity.lastActiveDate
        if (_tmpLastActiveDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpLastActiveDate)
        }
        statement.bindLong(8, entity.totalXP.toLong())
        val _tmpAiCallDate: Long? = entity.aiCallDate
        if (_tmpAiCallDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpAiCallDate)
        }
        statement.bindLong(10, entity.aiCallCount.toLong())
        statement.bindLong(11, entity.reviewCount.toLong())
        statement.bindLong(12, entity.makeupCards.toLong())
        val _tmp: Int = if (entity.pendingMakeupCardCelebration) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpLastCheckInCelebrationDate: Long? = entity.lastCheckInCelebrationDate
        if (_tmpLastCheckInCelebrationDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastCheckInCelebrationDate)
        }
        statement.bindLong(15, entity.todayXP.toLong())
        val _tmpTodayXPDate: Long? = entity.todayXPDate
        if (_tmpTodayXPDate == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpTodayXPDate)
        }
        val _tmpDailyReviewBonusDate: Long? = entity.dailyReviewBonusDate
        if (_tmpDailyReviewBonusDate == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpDailyReviewBonusDate)
        }
        val _tmpChestBonusDate: Long? = entity.chestBonusDate
        if (_tmpChestBonusDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpChestBonusDate)
        }
        // Slot 19 is the WHERE key. The update can only reach a row whose `id` equals the entity's
        // `id`; if no such row exists, it changes nothing.
        statement.bindText(19, entity.id)
      }
    })
  }

  /**
   * Runs in a write transaction (isReadOnly false, inTransaction true), so the insert attempt and
   * any fallback update commit or roll back together. The write invalidates `growth_state`, which
   * re-triggers the flows from observeFirst and count.
   */
  protected override suspend fun upsertInternal(state: GrowthStateEntity): Unit =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __upsertAdapterOfGrowthStateEntity.upsert(_connection, state)
  }

  /**
   * createFlow re-runs the block and emits again each time `growth_state` is invalidated,
   * including by upsertInternal and rollbackReviewCount. It emits null while no live row exists.
   */
  public override fun observeFirst(): Flow<GrowthStateEntity?> {
    // When several live rows exist, LIMIT 1 without ORDER BY leaves SQLite to choose which one is
    // returned.
    val _sql: String = "SELECT * FROM growth_state WHERE deletedAt IS NULL LIMIT 1"
    return createFlow(__db, false, arrayOf("growth_state")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name on each run, so the column order of `SELECT *` does not
        // matter. A missing column throws here instead of reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "currentStreak")
        val _columnIndexOfLongestStreak: Int = getColumnIndexOrThrow(_stmt, "longestStreak")
        val _columnIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_stmt, "lastActiveDate")
        val _columnIndexOfTotalXP: Int = getColumnIndexOrThrow(_stmt, "totalXP")
        val _columnIndexOfAiCallDate: Int = getColumnIndexOrThrow(_stmt, "aiCallDate")
        val _columnIndexOfAiCallCount: Int = getColumnIndexOrThrow(_stmt, "aiCallCount")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfMakeupCards: Int = getColumnIndexOrThrow(_stmt, "makeupCards")
        val _columnIndexOfPendingMakeupCardCelebration: Int = getColumnIndexOrThrow(_stmt,
            "pendingMakeupCardCelebration")
        val _columnIndexOfLastCheckInCelebrationDate: Int = getColumnIndexOrThrow(_stmt,
            "lastCheckInCelebrationDate")
        val _columnIndexOfTodayXP: Int = getColumnIndexOrThrow(_stmt, "todayXP")
        val _columnIndexOfTodayXPDate: Int = getColumnIndexOrThrow(_stmt, "todayXPDate")
        val _columnIndexOfDailyReviewBonusDate: Int = getColumnIndexOrThrow(_stmt,
            "dailyReviewBonusDate")
        val _columnIndexOfChestBonusDate: Int = getColumnIndexOrThrow(_stmt, "chestBonusDate")
        val _result: GrowthStateEntity?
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
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpCurrentStreak: Int
          // toInt keeps only the low 32 bits of the stored value. For example, 4294967297 reads
          // back as 1 and 2147483648 reads back as -2147483648.
          _tmpCurrentStreak = _stmt.getLong(_columnIndexOfCurrentStreak).toInt()
          val _tmpLongestStreak: Int
          _tmpLongestStreak = _stmt.getLong(_columnIndexOfLongestStreak).toInt()
          val _tmpLastActiveDate: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveDate)) {
            _tmpLastActiveDate = null
          } else {
            _tmpLastActiveDate = _stmt.getLong(_columnIndexOfLastActiveDate)
          }
          val _tmpTotalXP: Int
          _tmpTotalXP = _stmt.getLong(_columnIndexOfTotalXP).toInt()
          val _tmpAiCallDate: Long?
          if (_stmt.isNull(_columnIndexOfAiCallDate)) {
            _tmpAiCallDate = null
          } else {
            _tmpAiCallDate = _stmt.getLong(_columnIndexOfAiCallDate)
          }
          val _tmpAiCallCount: Int
          _tmpAiCallCount = _stmt.getLong(_columnIndexOfAiCallCount).toInt()
          val _tmpReviewCount: Int
          _tmpReviewCount = _stmt.getLong(_columnIndexOfReviewCount).toInt()
          val _tmpMakeupCards: Int
          _tmpMakeupCards = _stmt.getLong(_columnIndexOfMakeupCards).toInt()
          val _tmpPendingMakeupCardCelebration: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPendingMakeupCardCelebration).toInt()
          // Only 0 maps to false; any other stored integer maps to true.
          _tmpPendingMakeupCardCelebration = _tmp != 0
          val _tmpLastCheckInCelebrationDate: Long?
          if (_stmt.isNull(_columnIndexOfLastCheckInCelebrationDate)) {
            _tmpLastCheckInCelebrationDate = null
          } else {
            _tmpLastCheckInCelebrationDate = _stmt.getLong(_columnIndexOfLastCheckInCelebrationDate)
          }
          val _tmpTodayXP: Int
          _tmpTodayXP = _stmt.getLong(_columnIndexOfTodayXP).toInt()
          val _tmpTodayXPDate: Long?
          if (_stmt.isNull(_columnIndexOfTodayXPDate)) {
            _tmpTodayXPDate = null
          } else {
            _tmpTodayXPDate = _stmt.getLong(_columnIndexOfTodayXPDate)
          }
          val _tmpDailyReviewBonusDate: Long?
          if (_stmt.isNull(_columnIndexOfDailyReviewBonusDate)) {
            _tmpDailyReviewBonusDate = null
          } else {
            _tmpDailyReviewBonusDate = _stmt.getLong(_columnIndexOfDailyReviewBonusDate)
          }
          val _tmpChestBonusDate: Long?
          if (_stmt.isNull(_columnIndexOfChestBonusDate)) {
            _tmpChestBonusDate = null
          } else {
            _tmpChestBonusDate = _stmt.getLong(_columnIndexOfChestBonusDate)
          }
          _result = GrowthStateEntity(id = _tmpId, updatedAt = _tmpUpdatedAt, deletedAt =
              _tmpDeletedAt, studentId = _tmpStudentId, currentStreak = _tmpCurrentStreak,
              longestStreak = _tmpLongestStreak, lastActiveDate = _tmpLastActiveDate, totalXP =
              _tmpTotalXP, aiCallDate = _tmpAiCallDate, aiCallCount = _tmpAiCallCount, reviewCount =
              _tmpReviewCount, makeupCards = _tmpMakeupCards, pendingMakeupCardCelebration =
              _tmpPendingMakeupCardCelebration, lastCheckInCelebrationDate =
              _tmpLastCheckInCelebrationDate, todayXP = _tmpTodayXP, todayXPDate = _tmpTodayXPDate,
              dailyReviewBonusDate = _tmpDailyReviewBonusDate, chestBonusDate = _tmpChestBonusDate)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally frees the statement even if a column lookup or mapping step throws,
        // before the flow's next re-run prepares a new one.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of rows with NULL `deletedAt` and re-emits on every change to `growth_state`.
   */
  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM growth_state WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("growth_state")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row even for an empty table, giving 0. The else branch is reached
        // only if no row comes back at all.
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
   * One-shot version of observeFirst that uses the same query and the same column mapping. Returns
   * null when no live row exists.
   */
  public override suspend fun getFirst(): GrowthStateEntity? {
    val _sql: String = "SELECT * FROM growth_state WHERE deletedAt IS NULL LIMIT 1"
    // Runs as a read-only operation (isReadOnly true) without a transaction, since it performs a
    // single SELECT.
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "currentStreak")
        val _columnIndexOfLongestStreak: Int = getColumnIndexOrThrow(_stmt, "longestStreak")
        val _columnIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_stmt, "lastActiveDate")
        val _columnIndexOfTotalXP: Int = getColumnIndexOrThrow(_stmt, "totalXP")
        val _columnIndexOfAiCallDate: Int = getColumnIndexOrThrow(_stmt, "aiCallDate")
        val _columnIndexOfAiCallCount: Int = getColumnIndexOrThrow(_stmt, "aiCallCount")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfMakeupCards: Int = getColumnIndexOrThrow(_stmt, "makeupCards")
        val _columnIndexOfPendingMakeupCardCelebration: Int = getColumnIndexOrThrow(_stmt,
            "pendingMakeupCardCelebration")
        val _columnIndexOfLastCheckInCelebrationDate: Int = getColumnIndexOrThrow(_stmt,
            "lastCheckInCelebrationDate")
        val _columnIndexOfTodayXP: Int = getColumnIndexOrThrow(_stmt, "todayXP")
        val _columnIndexOfTodayXPDate: Int = getColumnIndexOrThrow(_stmt, "todayXPDate")
        val _columnIndexOfDailyReviewBonusDate: Int = getColumnIndexOrThrow(_stmt,
            "dailyReviewBonusDate")
        val _columnIndexOfChestBonusDate: Int = getColumnIndexOrThrow(_stmt, "chestBonusDate")
        val _result: GrowthStateEntity?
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
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpCurrentStreak: Int
          _tmpCurrentStreak = _stmt.getLong(_columnIndexOfCurrentStreak).toInt()
          val _tmpLongestStreak: Int
          _tmpLongestStreak = _stmt.getLong(_columnIndexOfLongestStreak).toInt()
          val _tmpLastActiveDate: Long?
          if (_stmt.isNull(_columnIndexOfLastActiveDate)) {
            _tmpLastActiveDate = null
          } else {
            _tmpLastActiveDate = _stmt.getLong(_columnIndexOfLastActiveDate)
          }
          val _tmpTotalXP: Int
          _tmpTotalXP = _stmt.getLong(_columnIndexOfTotalXP).toInt()
          val _tmpAiCallDate: Long?
          if (_stmt.isNull(_columnIndexOfAiCallDate)) {
            _tmpAiCallDate = null
          } else {
            _tmpAiCallDate = _stmt.getLong(_columnIndexOfAiCallDate)
          }
          val _tmpAiCallCount: Int
          _tmpAiCallCount = _stmt.getLong(_columnIndexOfAiCallCount).toInt()
          val _tmpReviewCount: Int
          _tmpReviewCount = _stmt.getLong(_columnIndexOfReviewCount).toInt()
          val _tmpMakeupCards: Int
          _tmpMakeupCards = _stmt.getLong(_columnIndexOfMakeupCards).toInt()
          val _tmpPendingMakeupCardCelebration: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPendingMakeupCardCelebration).toInt()
          // Same rule as the observed read: 0 means false and anything else means true.
          _tmpPendingMakeupCardCelebration = _tmp != 0
          val _tmpLastCheckInCelebrationDate: Long?
          if (_stmt.isNull(_columnIndexOfLastCheckInCelebrationDate)) {
            _tmpLastCheckInCelebrationDate = null
          } else {
            _tmpLastCheckInCelebrationDate = _stmt.getLong(_columnIndexOfLastCheckInCelebrationDate)
          }
          val _tmpTodayXP: Int
          _tmpTodayXP = _stmt.getLong(_columnIndexOfTodayXP).toInt()
          val _tmpTodayXPDate: Long?
          if (_stmt.isNull(_columnIndexOfTodayXPDate)) {
            _tmpTodayXPDate = null
          } else {
            _tmpTodayXPDate = _stmt.getLong(_columnIndexOfTodayXPDate)
          }
          val _tmpDailyReviewBonusDate: Long?
          if (_stmt.isNull(_columnIndexOfDailyReviewBonusDate)) {
            _tmpDailyReviewBonusDate = null
          } else {
            _tmpDailyReviewBonusDate = _stmt.getLong(_columnIndexOfDailyReviewBonusDate)
          }
          val _tmpChestBonusDate: Long?
          if (_stmt.isNull(_columnIndexOfChestBonusDate)) {
            _tmpChestBonusDate = null
          } else {
            _tmpChestBonusDate = _stmt.getLong(_columnIndexOfChestBonusDate)
          }
          _result = GrowthStateEntity(id = _tmpId, updatedAt = _tmpUpdatedAt, deletedAt =
              _tmpDeletedAt, studentId = _tmpStudentId, currentStreak = _tmpCurrentStreak,
              longestStreak = _tmpLongestStreak, lastActiveDate = _tmpLastActiveDate, totalXP =
              _tmpTotalXP, aiCallDate = _tmpAiCallDate, aiCallCount = _tmpAiCallCount, reviewCount =
              _tmpReviewCount, makeupCards = _tmpMakeupCards, pendingMakeupCardCelebration =
              _tmpPendingMakeupCardCelebration, lastCheckInCelebrationDate =
              _tmpLastCheckInCelebrationDate, todayXP = _tmpTodayXP, todayXPDate = _tmpTodayXPDate,
              dailyReviewBonusDate = _tmpDailyReviewBonusDate, chestBonusDate = _tmpChestBonusDate)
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
   * Sets `reviewCount` to the given absolute value, not a difference, and stamps `updatedAt` on
   * every live row in one write transaction. Soft-deleted rows keep their old values. If no live
   * row exists, nothing changes and no error is raised. For example, count 3 and now 5000 leave
   * each live row with reviewCount 3 and updatedAt 5000.
   */
  public override suspend fun rollbackReviewCount(count: Int, now: Long): Unit =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String =
        "UPDATE growth_state SET reviewCount = ?, updatedAt = ? WHERE deletedAt IS NULL"
    // `use` closes the statement after step(), including when binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Slots 1 and 2 match the two `?` marks in order: reviewCount first, then updatedAt.
      _stmt.bindLong(_argIndex, count.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _stmt.step()
    }
  }

  /**
   * Lists no type converters because every column maps directly to String, Long, Int or Boolean.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
