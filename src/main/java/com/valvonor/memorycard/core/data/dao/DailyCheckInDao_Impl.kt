/*
 * Implements DailyCheckInDao over a RoomDatabase with hand-bound SQL statements. Every upsert goes
 * through one EntityUpsertAdapter, built in init from an insert adapter and an update-by-id
 * adapter that bind the five columns in the same order. The two flows come from createFlow, which
 * reruns their query whenever daily_check_in is invalidated, while getAllLive runs only once per
 * call. Each read prepares a statement, resolves column indices by name, maps rows with null
 * checks for deletedAt and growthStateId, and closes the statement in finally.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DailyCheckInDao_Impl(
  __db: RoomDatabase,
) : DailyCheckInDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call.
   */
  private val __upsertAdapterOfDailyCheckInEntity: EntityUpsertAdapter<DailyCheckInEntity>
  init {
    this.__db = __db
    // Room's upsert adapter tries the insert first and, if that fails on a unique-key conflict,
    // runs the update with the same entity instead.
    this.__upsertAdapterOfDailyCheckInEntity = EntityUpsertAdapter<DailyCheckInEntity>(object :
        EntityInsertAdapter<DailyCheckInEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `daily_check_in` (`id`,`updatedAt`,`deletedAt`,`day`,`growthStateId`) VALUES (?,?,?,?,?)"

      // Parameters are 1-based and follow the INSERT column list: id, updatedAt, deletedAt, day,
      // growthStateId.
      protected override fun bind(statement: SQLiteStatement, entity: DailyCheckInEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        // Nullable columns must be bound with bindNull explicitly; a null deletedAt is what makes
        // the row visible to all three read queries below.
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindLong(4, entity.day)
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpGrowthStateId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<DailyCheckInEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `daily_check_in` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`day` = ?,`growthStateId` = ? WHERE `id` = ?"

      // Binds the same five SET values, then binds id again at 6 for the WHERE clause, so the row
      // is matched by id and its id is rewritten to the same value.
      protected override fun bind(statement: SQLiteStatement, entity: DailyCheckInEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindLong(4, entity.day)
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpGrowthStateId)
        }
        statement.bindText(6, entity.id)
      }
    })
  }

  public override suspend fun upsert(checkIn: DailyCheckInEntity) {
    // Runs on a writable connection inside a transaction, so the insert attempt and any fallback
    // update happen together.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfDailyCheckInEntity.upsert(_connection, checkIn)
    }
  }

  public override fun observeAll(): Flow<List<DailyCheckInEntity>> {
    val _sql: String = "SELECT * FROM daily_check_in WHERE deletedAt IS NULL ORDER BY day ASC"
    // The flow runs the query when collected and again after each write that invalidates
    // daily_check_in, such as upsert, emitting a fresh list each time.
    return createFlow(__db, false, arrayOf("daily_check_in")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once per run rather than once per row;
        // getColumnIndexOrThrow throws if the result lacks the column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<DailyCheckInEntity> = mutableListOf()
        // step() advances one row and returns false at the end, so a table with no live rows
        // yields an empty list, not null.
        while (_stmt.step()) {
          val _item: DailyCheckInEntity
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
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          _item = DailyCheckInEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpDay,_tmpGrowthStateId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM daily_check_in WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("daily_check_in")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row even when nothing matches, which reads as 0; the else branch
        // also yields 0 if no row comes back.
        if (_stmt.step()) {
          val _tmp: Int
          // SQLite returns the count as a 64-bit value; toInt narrows it to the Int the flow
          // declares.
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

  public override suspend fun getAllLive(): List<DailyCheckInEntity> {
    val _sql: String = "SELECT * FROM daily_check_in WHERE deletedAt IS NULL"
    // Read-only connection with no transaction, run once. Unlike observeAll, this query has no
    // ORDER BY, so rows come back in whatever order SQLite returns them.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<DailyCheckInEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DailyCheckInEntity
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
          val _tmpDay: Long
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          _item = DailyCheckInEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpDay,_tmpGrowthStateId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are required, because every column is bound and read directly as text or
     * a long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
