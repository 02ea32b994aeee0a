package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.valvonor.memorycard.core.data.entity.ExamEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class ExamDao_Impl(
  __db: RoomDatabase,
) : ExamDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfExamEntity: EntityUpsertAdapter<ExamEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfExamEntity = EntityUpsertAdapter<ExamEntity>(object : EntityInsertAdapter<ExamEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `exam` (`id`,`updatedAt`,`deletedAt`,`name`,`date`,`createdAt`,`prepStartDate`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        __bindExam(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ExamEntity>() {
      protected override fun createQuery(): String = "UPDATE `exam` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`name` = ?,`date` = ?,`createdAt` = ?,`prepStartDate` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        __bindExam(statement, entity)
        // Placeholder 8 is the WHERE id.
        statement.bindText(8, entity.id)
      }
    })
  }

  public override suspend fun upsert(exam: ExamEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfExamEntity.upsert(_connection, exam)
  }

  public override fun observeAll(): Flow<List<ExamEntity>> {
    val _sql: String = "SELECT * FROM exam WHERE deletedAt IS NULL ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("exam")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readExams(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM exam WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("exam")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): ExamEntity? {
    val _sql: String = "SELECT * FROM exam WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        __readExams(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllLive(): List<ExamEntity> {
    val _sql: String = "SELECT * FROM exam WHERE deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readExams(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /** Binds placeholders 1 to 7 in column order; nullable columns are bound as SQL NULL. */
  private fun __bindExam(statement: SQLiteStatement, entity: ExamEntity) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.updatedAt)
    val _tmpDeletedAt: Long? = entity.deletedAt
    if (_tmpDeletedAt == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpDeletedAt)
    }
    statement.bindText(4, entity.name)
    statement.bindLong(5, entity.date)
    statement.bindLong(6, entity.createdAt)
    val _tmpPrepStartDate: Long? = entity.prepStartDate
    if (_tmpPrepStartDate == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpPrepStartDate)
    }
  }

  private fun __readExams(_stmt: SQLiteStatement): List<ExamEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
    val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _columnIndexOfPrepStartDate: Int = getColumnIndexOrThrow(_stmt, "prepStartDate")
    val _result: MutableList<ExamEntity> = mutableListOf()
    while (_stmt.step()) {
      val _tmpDeletedAt: Long? = if (_stmt.isNull(_columnIndexOfDeletedAt)) null else _stmt.getLong(_columnIndexOfDeletedAt)
      val _tmpPrepStartDate: Long? = if (_stmt.isNull(_columnIndexOfPrepStartDate)) null else _stmt.getLong(_columnIndexOfPrepStartDate)
      _result.add(ExamEntity(_stmt.getText(_columnIndexOfId), _stmt.getLong(_columnIndexOfUpdatedAt), _tmpDeletedAt,
          _stmt.getText(_columnIndexOfName), _stmt.getLong(_columnIndexOfDate), _stmt.getLong(_columnIndexOfCreatedAt),
          _tmpPrepStartDate))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
