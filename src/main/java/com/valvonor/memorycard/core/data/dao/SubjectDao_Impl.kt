package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class SubjectDao_Impl(
  __db: RoomDatabase,
) : SubjectDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSubjectEntity: EntityInsertAdapter<SubjectEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSubjectEntity = object : EntityInsertAdapter<SubjectEntity>() {
      // REPLACE: a row with the same id is deleted and this one written in its place.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `subject` (`id`,`updatedAt`,`deletedAt`,`name`,`iconEmoji`,`colorKey`,`order`,`isArchived`,`examId`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SubjectEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.iconEmoji)
        statement.bindText(6, entity.colorKey)
        statement.bindLong(7, entity.order.toLong())
        statement.bindLong(8, if (entity.isArchived) 1L else 0L)
        val _tmpExamId: String? = entity.examId
        if (_tmpExamId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpExamId)
        }
      }
    }
  }

  public override suspend fun upsert(subject: SubjectEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSubjectEntity.insert(_connection, subject)
  }

  public override suspend fun getById(id: String): SubjectEntity? {
    val _sql: String = "SELECT * FROM subject WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        __readSubjects(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByExamId(examId: String): List<SubjectEntity> {
    val _sql: String = "SELECT * FROM subject WHERE examId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, examId)
        __readSubjects(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllLive(): List<SubjectEntity> {
    val _sql: String = "SELECT * FROM subject WHERE deletedAt IS NULL ORDER BY name"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readSubjects(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<SubjectEntity>> {
    val _sql: String = "SELECT * FROM subject ORDER BY name"
    return createFlow(__db, false, arrayOf("subject")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readSubjects(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM subject"
    return createFlow(__db, false, arrayOf("subject")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setExamId(id: String, examId: String?, updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE subject SET examId = ?, updatedAt = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      if (examId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindText(1, examId)
      }
      _stmt.bindLong(2, updatedAt)
      _stmt.bindText(3, id)
      _stmt.step()
    }
  }

  public override suspend fun clearExamBinding(examId: String, updatedAt: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE subject SET examId = NULL, updatedAt = ? WHERE examId = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, updatedAt)
      _stmt.bindText(2, examId)
      _stmt.step()
    }
  }

  private fun __readSubjects(_stmt: SQLiteStatement): List<SubjectEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfIconEmoji: Int = getColumnIndexOrThrow(_stmt, "iconEmoji")
    val _columnIndexOfColorKey: Int = getColumnIndexOrThrow(_stmt, "colorKey")
    val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
    val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
    val _columnIndexOfExamId: Int = getColumnIndexOrThrow(_stmt, "examId")
    val _result: MutableList<SubjectEntity> = mutableListOf()
    while (_stmt.step()) {
      val _tmpDeletedAt: Long? = if (_stmt.isNull(_columnIndexOfDeletedAt)) null else _stmt.getLong(_columnIndexOfDeletedAt)
      val _tmpExamId: String? = if (_stmt.isNull(_columnIndexOfExamId)) null else _stmt.getText(_columnIndexOfExamId)
      _result.add(SubjectEntity(_stmt.getText(_columnIndexOfId), _stmt.getLong(_columnIndexOfUpdatedAt), _tmpDeletedAt,
          _stmt.getText(_columnIndexOfName), _stmt.getText(_columnIndexOfIconEmoji), _stmt.getText(_columnIndexOfColorKey),
          _stmt.getLong(_columnIndexOfOrder).toInt(), _stmt.getLong(_columnIndexOfIsArchived).toInt() != 0, _tmpExamId))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
