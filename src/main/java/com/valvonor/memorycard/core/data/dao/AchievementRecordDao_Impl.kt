/*
 * Implements the achievement record DAO with SQLite statements run through the Room database held
 * in __db. Every write goes through one upsert adapter built in init. It binds an entity's six
 * fields into an INSERT and, if the insert hits a uniqueness conflict, into an UPDATE keyed by id.
 * The two Flow reads re-run their query whenever the achievement_record table changes, while
 * getAllLive runs once. Every read drops rows with a non-null deletedAt and maps columns back to
 * AchievementRecordEntity by name.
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
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EXPLICIT_TYPE_ARGUMENTS", "LOCAL_EXTENSION_PROPERTY_WITH_BACKING_FIELD",
    "LOCAL_PROPERTY_WITH_BACKING_FIELD", "LOCAL_VARIABLE_WITH_DELEGATE_ACCESSORS",
    "REDUNDANT_NULLABLE", "REDUNDANT_IS_CHECK", "REMOVE_ONLY_CHECK_CAST_WARNING", "USELESS_CAST",
    "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER", "FunctionName", "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName", "WRONG_NULLABILITY_FOR_JAVA_OVERRIDE", "USELESS_IS_CHECK",
    "RedundantSuppression", "REDUNDANT_VISIBILITY_MODIFIER")
/**
 * Takes the database in its constructor; every query in this class runs on connections obtained
 * from it.
 */
public class AchievementRecordDao_Impl(
  __db: RoomDatabase,
) : AchievementRecordDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every upsert; it pairs an insert half with an update half.
   */
  private val __upsertAdapterOfAchievementRecordEntity: EntityUpsertAdapter<AchievementRecordEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAchievementRecordEntity = EntityUpsertAdapter<AchievementRecordEntity>(object : EntityInsertAdapter<AchievementRecordEntity>() {
      // The column order here fixes the bind indexes below: id is 1, updatedAt 2, deletedAt 3,
      // badgeID 4, earnedAt 5, growthStateId 6.
      protected override fun createQuery(): String = "INSERT INTO `achievement_record` (`id`,`updatedAt`,`deletedAt`,`badgeID`,`earnedAt`,`growthStateId`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AchievementRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // deletedAt is nullable, so a null has to be bound explicitly with bindNull; a NULL here
        // is what keeps the row visible to every read in this class.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.badgeID)
        statement.bindLong(5, entity.earnedAt)
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGrowthStateId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<AchievementRecordEntity>() {
      // The update rewrites all six columns and finds the row through the seventh placeholder, the
      // existing id.
      protected override fun createQuery(): String = "UPDATE `achievement_record` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`badgeID` = ?,`earnedAt` = ?,`growthStateId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AchievementRecordEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.badgeID)
        statement.bindLong(5, entity.earnedAt)
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGrowthStateId)
        }
        // Binds the id again for the WHERE clause; because index 1 sets id to this same value, the
        // primary key never changes on update.
        statement.bindText(7, entity.id)
      }
    })
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so the insert attempt and any fallback
   * update happen together. Upserting an entity with deletedAt set hides it from every read here.
   */
  public override suspend fun upsert(record: AchievementRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAchievementRecordEntity.upsert(_connection, record)
  }

  public override fun observeAll(): Flow<List<AchievementRecordEntity>> {
    val _sql: String = "SELECT * FROM achievement_record WHERE deletedAt IS NULL ORDER BY earnedAt ASC"
    // Listing achievement_record as the observed table makes the Flow re-run the query and emit a
    // fresh list after each change to that table.
    return createFlow(__db, false, arrayOf("achievement_record")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Because the query uses SELECT *, indexes are looked up by name; a missing column throws
        // instead of reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfBadgeID: Int = getColumnIndexOrThrow(_stmt, "badgeID")
        val _columnIndexOfEarnedAt: Int = getColumnIndexOrThrow(_stmt, "earnedAt")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<AchievementRecordEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: AchievementRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Checked with isNull first so that a NULL deletedAt becomes Kotlin null instead of a
          // number.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpBadgeID: String
          _tmpBadgeID = _stmt.getText(_columnIndexOfBadgeID)
          val _tmpEarnedAt: Long
          _tmpEarnedAt = _stmt.getLong(_columnIndexOfEarnedAt)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          // Arguments are passed by position, in the same order the columns were read above.
          _item = AchievementRecordEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpBadgeID,_tmpEarnedAt,_tmpGrowthStateId)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM achievement_record WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("achievement_record")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so the 0 fallback only covers a
        // statement that returns no row.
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

  public override suspend fun getAllLive(): List<AchievementRecordEntity> {
    // There is no ORDER BY here, so unlike observeAll the list comes back in whatever order SQLite
    // returns.
    val _sql: String = "SELECT * FROM achievement_record WHERE deletedAt IS NULL"
    // Runs once on a read-only connection without a transaction and returns a snapshot; later
    // changes to the table are not reflected.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfBadgeID: Int = getColumnIndexOrThrow(_stmt, "badgeID")
        val _columnIndexOfEarnedAt: Int = getColumnIndexOrThrow(_stmt, "earnedAt")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<AchievementRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AchievementRecordEntity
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
          val _tmpBadgeID: String
          _tmpBadgeID = _stmt.getText(_columnIndexOfBadgeID)
          val _tmpEarnedAt: Long
          _tmpEarnedAt = _stmt.getLong(_columnIndexOfEarnedAt)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          _item = AchievementRecordEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpBadgeID,_tmpEarnedAt,_tmpGrowthStateId)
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
     * Empty because every column maps to String or Long and needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
