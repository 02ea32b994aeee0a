/*
 * Implements ReflectionPhotoDao on Room for the reflection_photo table. Writes go through one
 * upsert adapter built in init, which tries an INSERT and turns a key conflict into an UPDATE of
 * the same row. Reads map each result row, column by column, into a ReflectionPhotoEntity.
 * observeAll and count return Flows that run their query again whenever reflection_photo changes.
 * Deletion is soft: it stamps deletedAt and leaves the row in place, while restoreByEntryId clears
 * the stamp and hardDeleteByEntryId removes rows for good.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity

import kotlin.collections.emptyList
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ReflectionPhotoDao_Impl(
  __db: RoomDatabase,
) : ReflectionPhotoDao {
  /**
   * Every query and write runs against this database, through performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Pairs the INSERT adapter with the UPDATE adapter: upsert runs the insert first, and only on a
   * unique-key conflict does it run the update with the same entity.
   */
  private val __upsertAdapterOfReflectionPhotoEntity: EntityUpsertAdapter<ReflectionPhotoEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfReflectionPhotoEntity = EntityUpsertAdapter<ReflectionPhotoEntity>(object
        : EntityInsertAdapter<ReflectionPhotoEntity>() {
      // The column order here fixes placeholders 1 to 8 in bind below, so a change to one must be
      // matched in the other.
      protected override fun createQuery(): String =
          "INSERT INTO `reflection_photo` (`id`,`updatedAt`,`deletedAt`,`imageData`,`entryId`,`sortIndex`,`createdAt`,`isQuizPrompt`) VALUES (?,?,?,?,?,?,?,?)"

      // deletedAt, imageData and entryId may be null, so each gets an explicit bindNull. The typed
      // bind calls take only non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: ReflectionPhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpImageData: ByteArray? = entity.imageData
        if (_tmpImageData == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmpImageData)
        }
        val _tmpEntryId: String? = entity.entryId
        if (_tmpEntryId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEntryId)
        }
        statement.bindLong(6, entity.sortIndex.toLong())
        statement.bindLong(7, entity.createdAt)
        // The Boolean is stored as 0 or 1, and the readers below treat any nonzero value as true.
        val _tmp: Int = if (entity.isQuizPrompt) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    , object : EntityDeleteOrUpdateAdapter<ReflectionPhotoEntity>() {
      // Uses the same eight placeholders as the insert, plus a ninth for the WHERE clause. The id
      // column is set to the value it already has.
      protected override fun createQuery(): String =
          "UPDATE `reflection_photo` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`imageData` = ?,`entryId` = ?,`sortIndex` = ?,`createdAt` = ?,`isQuizPrompt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReflectionPhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpImageData: ByteArray? = entity.imageData
        if (_tmpImageData == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmpImageData)
        }
        val _tmpEntryId: String? = entity.entryId
        if (_tmpEntryId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEntryId)
        }
        statement.bindLong(6, entity.sortIndex.toLong())
        statement.bindLong(7, entity.createdAt)
        val _tmp: Int = if (entity.isQuizPrompt) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // The ninth placeholder matches the row by the entity's own id, so an update never moves
        // data to another row.
        statement.bindText(9, entity.id)
      }
    }
    )
  }

  /**
   * Read-only is false and transaction is true, so the insert attempt and any fallback update run
   * in one writable transaction.
   */
  public override suspend fun upsert(photo: ReflectionPhotoEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __upsertAdapterOfReflectionPhotoEntity.upsert(_connection, photo)
  }

  public override fun observeAll(): Flow<List<ReflectionPhotoEntity>> {
    // When two rows share a createdAt, the id DESC tie-break keeps their order stable between
    // emissions.
    val _sql: String = "SELECT * FROM reflection_photo WHERE deletedAt IS NULL ORDER BY createdAt DESC, id DESC"
    // Not wrapped in a transaction. The block runs again, and emits a new list, each time
    // reflection_photo is invalidated.
    return createFlow(__db, false, arrayOf("reflection_photo")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once for each run, so the column order of SELECT * does
        // not matter. A missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfIsQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "isQuizPrompt")
        val _result: MutableList<ReflectionPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionPhotoEntity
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
          val _tmpImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfImageData)) {
            _tmpImageData = null
          } else {
            _tmpImageData = _stmt.getBlob(_columnIndexOfImageData)
          }
          val _tmpEntryId: String?
          if (_stmt.isNull(_columnIndexOfEntryId)) {
            _tmpEntryId = null
          } else {
            _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          }
          val _tmpSortIndex: Int
          // sortIndex is stored as a 64-bit integer and narrowed to Int, the type of the entity
          // field.
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsQuizPrompt: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsQuizPrompt).toInt()
          _tmpIsQuizPrompt = _tmp != 0
          // The positional arguments follow the entity's constructor order, not the order of the
          // columns in the SELECT.
          _item = ReflectionPhotoEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpImageData,_tmpEntryId,_tmpSortIndex,_tmpCreatedAt,_tmpIsQuizPrompt)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM reflection_photo WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("reflection_photo")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row, so the else branch is only a fallback to 0.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is read as a Long and narrowed to Int.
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
   * Returns only live photos whose entryId is in ids, sorted by sortIndex across all the entries
   * together.
   */
  public override suspend fun getByEntryIds(ids: List<String>): List<ReflectionPhotoEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM reflection_photo WHERE entryId IN (")
    val _inputSize: Int = ids.size
    // Adds one placeholder for each id. For example, three ids give "IN (?,?,?)", so the SQL text
    // changes with the size of the list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND deletedAt IS NULL ORDER BY sortIndex ASC")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and without a transaction, as a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding starts at index 1 and follows the list order, so each id lands on its own
        // placeholder.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "imageData")
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfSortIndex: Int = getColumnIndexOrThrow(_stmt, "sortIndex")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfIsQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "isQuizPrompt")
        val _result: MutableList<ReflectionPhotoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ReflectionPhotoEntity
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
          val _tmpImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfImageData)) {
            _tmpImageData = null
          } else {
            _tmpImageData = _stmt.getBlob(_columnIndexOfImageData)
          }
          val _tmpEntryId: String?
          if (_stmt.isNull(_columnIndexOfEntryId)) {
            _tmpEntryId = null
          } else {
            _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          }
          val _tmpSortIndex: Int
          _tmpSortIndex = _stmt.getLong(_columnIndexOfSortIndex).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpIsQuizPrompt: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsQuizPrompt).toInt()
          _tmpIsQuizPrompt = _tmp != 0
          _item_1 = ReflectionPhotoEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpImageData,_tmpEntryId,_tmpSortIndex,_tmpCreatedAt,_tmpIsQuizPrompt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Updates only rows that are still live, so an earlier deletedAt on an already-deleted photo is
   * kept.
   */
  public override suspend fun softDeleteByEntryId(
    entryId: String,
    deletedAt: Long,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE reflection_photo SET deletedAt = ?, updatedAt = ? WHERE entryId = ? AND deletedAt IS NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deletedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindText(_argIndex, entryId)
      // One step runs the UPDATE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Has no deletedAt filter, so deleting an already-deleted photo again overwrites its earlier
   * deletedAt and updatedAt.
   */
  public override suspend fun softDeleteById(
    id: String,
    deletedAt: Long,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE reflection_photo SET deletedAt = ?, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, deletedAt)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row for the entry, live or soft-deleted.
   */
  public override suspend fun hardDeleteByEntryId(entryId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM reflection_photo WHERE entryId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, entryId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Touches only soft-deleted rows, so live photos of the entry keep their updatedAt.
   */
  public override suspend fun restoreByEntryId(entryId: String, updatedAt: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE reflection_photo SET deletedAt = NULL, updatedAt = ? WHERE entryId = ? AND deletedAt IS NOT NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 2
      _stmt.bindText(_argIndex, entryId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empty, because every column maps to a String, number, ByteArray or Boolean without a type
   * converter.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
