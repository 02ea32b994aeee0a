/*
 * Maps StudentEntity rows of the `student` table to and from SQLite for the StudentDao contract,
 * all through the RoomDatabase handed to the constructor. Writes go through a single upsert
 * adapter: each of its two statements has a bind step that puts the entity's fourteen fields into
 * fixed positional parameters. Reads come two ways. observeFirst and count return Flows that
 * re-run their query whenever the `student` table changes, and getFirst runs the same query as
 * observeFirst once, as a suspend call. Every read ignores rows whose deletedAt is set, so
 * soft-deleted students never surface here.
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

import com.valvonor.memorycard.core.data.entity.StudentEntity

import kotlin.collections.emptyList
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Concrete StudentDao whose only state is the database and the upsert adapter, both fixed in init
 * and never reassigned.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class StudentDao_Impl(
  __db: RoomDatabase,
) : StudentDao() {
  /**
   * The one database every method goes through, for the upsert transaction, the one-shot read and
   * the table-invalidation tracking behind the Flows.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert adapter with an update adapter. Room's upsert tries the INSERT first and runs
   * the UPDATE only when the insert hits a primary-key or unique conflict.
   */
  private val __upsertAdapterOfStudentEntity: EntityUpsertAdapter<StudentEntity>
  init {
    this.__db = __db
    // Both adapters below must keep the same field-to-index mapping: positions 1 to 14 follow the
    // column order of the INSERT and of the UPDATE's SET list.
    this.__upsertAdapterOfStudentEntity = EntityUpsertAdapter<StudentEntity>(object :
        EntityInsertAdapter<StudentEntity>() {
      // The column list and the fourteen placeholders must stay in step with the bind indices
      // below. Adding a column to StudentEntity means editing the list, the placeholders and bind
      // together.
      protected override fun createQuery(): String =
          "INSERT INTO `student` (`id`,`name`,`createdAt`,`learnerStage`,`updatedAt`,`deletedAt`,`stageStartYear`,`stageProgram`,`enrollmentYear`,`avatarEmoji`,`gender`,`birthday`,`avatarImageData`,`ownerID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // id, name, createdAt and updatedAt are bound directly because their fields are non-null.
      // Every nullable field is checked first and bound as SQL NULL when absent, so the row holds
      // NULL rather than a default value.
      protected override fun bind(statement: SQLiteStatement, entity: StudentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.createdAt)
        val _tmpLearnerStage: String? = entity.learnerStage
        if (_tmpLearnerStage == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLearnerStage)
        }
        statement.bindLong(5, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeletedAt)
        }
        val _tmpStageStartYear: Int? = entity.stageStartYear
        if (_tmpStageStartYear == null) {
          statement.bindNull(7)
        } else {
          // SQLite has one integer type, so the Int year is widened to Long here (2024 becomes
          // 2024L). The read path narrows it back with toInt().
          statement.bindLong(7, _tmpStageStartYear.toLong())
        }
        val _tmpStageProgram: String? = entity.stageProgram
        if (_tmpStageProgram == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpStageProgram)
        }
        val _tmpEnrollmentYear: Int? = entity.enrollmentYear
        if (_tmpEnrollmentYear == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEnrollmentYear.toLong())
        }
        val _tmpAvatarEmoji: String? = entity.avatarEmoji
        if (_tmpAvatarEmoji == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpAvatarEmoji)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpGender)
        }
        val _tmpBirthday: Long? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpBirthday)
        }
        val _tmpAvatarImageData: ByteArray? = entity.avatarImageData
        if (_tmpAvatarImageData == null) {
          statement.bindNull(13)
        } else {
          // The avatar image bytes are stored as a BLOB exactly as held in the entity; an absent
          // image becomes NULL, not an empty blob.
          statement.bindBlob(13, _tmpAvatarImageData)
        }
        val _tmpOwnerID: String? = entity.ownerID
        if (_tmpOwnerID == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOwnerID)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<StudentEntity>() {
      // SET rewrites every column, id included, but the WHERE clause keys on id too, so id is
      // rewritten to its own value. The 15th placeholder is that WHERE id.
      protected override fun createQuery(): String =
          "UPDATE `student` SET `id` = ?,`name` = ?,`createdAt` = ?,`learnerStage` = ?,`updatedAt` = ?,`deletedAt` = ?,`stageStartYear` = ?,`stageProgram` = ?,`enrollmentYear` = ?,`avatarEmoji` = ?,`gender` = ?,`birthday` = ?,`avatarImageData` = ?,`ownerID` = ? WHERE `id` = ?"

      // Positions 1 to 14 repeat the insert binding exactly; only position 15 differs.
      protected override fun bind(statement: SQLiteStatement, entity: StudentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.createdAt)
        val _tmpLearnerStage: String? = entity.learnerStage
        if (_tmpLearnerStage == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpLearnerStage)
        }
        statement.bindLong(5, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDeletedAt)
        }
        val _tmpStageStartYear: Int? = entity.stageStartYear
        if (_tmpStageStartYear == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpStageStartYear.toLong())
        }
        val _tmpStageProgram: String? = entity.stageProgram
        if (_tmpStageProgram == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpStageProgram)
        }
        val _tmpEnrollmentYear: Int? = entity.enrollmentYear
        if (_tmpEnrollmentYear == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEnrollmentYear.toLong())
        }
        val _tmpAvatarEmoji: String? = entity.avatarEmoji
        if (_tmpAvatarEmoji == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpAvatarEmoji)
        }
        val _tmpGender: String? = entity.gender
        if (_tmpGender == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpGender)
        }
        val _tmpBirthday: Long? = entity.birthday
        if (_tmpBirthday == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpBirthday)
        }
        val _tmpAvatarImageData: ByteArray? = entity.avatarImageData
        if (_tmpAvatarImageData == null) {
          statement.bindNull(13)
        } else {
          statement.bindBlob(13, _tmpAvatarImageData)
        }
        val _tmpOwnerID: String? = entity.ownerID
        if (_tmpOwnerID == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOwnerID)
        }
        // Binding the entity's own id to the WHERE clause makes the update hit only the row that
        // caused the insert conflict. An id with no row updates nothing.
        statement.bindText(15, entity.id)
      }
    })
  }

  /**
   * Passes isReadOnly false and inTransaction true to performSuspending, so the insert attempt and
   * any fallback update run in one write transaction. Another writer cannot slip between them.
   */
  protected override suspend fun upsertInternal(student: StudentEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfStudentEntity.upsert(_connection, student)
    }
  }

  /**
   * The Flow is keyed to the `student` table, so any write there, including this class's upsert,
   * makes it re-query and emit again. It emits null while no row has a null deletedAt.
   */
  public override fun observeFirst(): Flow<StudentEntity?> {
    // "First" means the earliest createdAt among rows that are not soft-deleted. Rows with equal
    // createdAt are given no further order, so which of them wins is up to SQLite.
    val _sql: String =
        "SELECT * FROM student WHERE deletedAt IS NULL ORDER BY createdAt ASC LIMIT 1"
    // The false argument means the query runs without an explicit transaction; the array names the
    // tables whose changes re-trigger it.
    return createFlow(__db, false, arrayOf("student")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SELECT * gives no fixed column order, so every index is looked up by name once per run.
        // A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLearnerStage: Int = getColumnIndexOrThrow(_stmt, "learnerStage")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStageStartYear: Int = getColumnIndexOrThrow(_stmt, "stageStartYear")
        val _columnIndexOfStageProgram: Int = getColumnIndexOrThrow(_stmt, "stageProgram")
        val _columnIndexOfEnrollmentYear: Int = getColumnIndexOrThrow(_stmt, "enrollmentYear")
        val _columnIndexOfAvatarEmoji: Int = getColumnIndexOrThrow(_stmt, "avatarEmoji")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
        val _columnIndexOfAvatarImageData: Int = getColumnIndexOrThrow(_stmt, "avatarImageData")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "ownerID")
        val _result: StudentEntity?
        if (_stmt.step()) {
          val _tmpId: String
          // Read without an isNull check because the entity field is a non-null String, matching
          // how insert binds it.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLearnerStage: String?
          if (_stmt.isNull(_columnIndexOfLearnerStage)) {
            _tmpLearnerStage = null
          } else {
            _tmpLearnerStage = _stmt.getText(_columnIndexOfLearnerStage)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpStageStartYear: Int?
          if (_stmt.isNull(_columnIndexOfStageStartYear)) {
            _tmpStageStartYear = null
          } else {
            // Stored as an integer and narrowed with toInt(), the reverse of the toLong() in bind.
            _tmpStageStartYear = _stmt.getLong(_columnIndexOfStageStartYear).toInt()
          }
          val _tmpStageProgram: String?
          if (_stmt.isNull(_columnIndexOfStageProgram)) {
            _tmpStageProgram = null
          } else {
            _tmpStageProgram = _stmt.getText(_columnIndexOfStageProgram)
          }
          val _tmpEnrollmentYear: Int?
          if (_stmt.isNull(_columnIndexOfEnrollmentYear)) {
            _tmpEnrollmentYear = null
          } else {
            _tmpEnrollmentYear = _stmt.getLong(_columnIndexOfEnrollmentYear).toInt()
          }
          val _tmpAvatarEmoji: String?
          if (_stmt.isNull(_columnIndexOfAvatarEmoji)) {
            _tmpAvatarEmoji = null
          } else {
            _tmpAvatarEmoji = _stmt.getText(_columnIndexOfAvatarEmoji)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpBirthday: Long?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getLong(_columnIndexOfBirthday)
          }
          val _tmpAvatarImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfAvatarImageData)) {
            _tmpAvatarImageData = null
          } else {
            // getBlob returns the stored bytes; a NULL column is caught by the isNull check above
            // and stays null.
            _tmpAvatarImageData = _stmt.getBlob(_columnIndexOfAvatarImageData)
          }
          val _tmpOwnerID: String?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getText(_columnIndexOfOwnerID)
          }
          // Constructor arguments are positional, so this order must match the StudentEntity
          // primary constructor, not the column order of the table.
          _result =
              StudentEntity(_tmpId,_tmpName,_tmpCreatedAt,_tmpLearnerStage,_tmpUpdatedAt,_tmpDeletedAt,_tmpStageStartYear,_tmpStageProgram,_tmpEnrollmentYear,_tmpAvatarEmoji,_tmpGender,_tmpBirthday,_tmpAvatarImageData,_tmpOwnerID)
        } else {
          _result = null
        }
        _result
      } finally {
        // The finally block closes the statement on both the normal path and a thrown column
        // lookup or read, so each Flow re-run releases what it prepared.
        _stmt.close()
      }
    }
  }

  /**
   * Live count of students whose deletedAt is null; re-emits on every change to the `student`
   * table, just as observeFirst does.
   */
  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM student WHERE deletedAt IS NULL"
    return createFlow(__db, false, arrayOf("student")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, even on an empty table, so step() is true and
        // the value is 0 there. The else branch returns 0 as well.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column. The Long count is narrowed to Int, which holds any count
          // below 2^31.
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
   * A one-shot read of the same row observeFirst emits. It uses the same SQL and the same
   * soft-delete filter and ordering, so both agree at any moment.
   */
  public override suspend fun getFirst(): StudentEntity? {
    val _sql: String =
        "SELECT * FROM student WHERE deletedAt IS NULL ORDER BY createdAt ASC LIMIT 1"
    // Passes isReadOnly true and inTransaction false: a single read that needs no write lock or
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same by-name lookups as in observeFirst, redone per call because each call prepares
        // a fresh statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLearnerStage: Int = getColumnIndexOrThrow(_stmt, "learnerStage")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStageStartYear: Int = getColumnIndexOrThrow(_stmt, "stageStartYear")
        val _columnIndexOfStageProgram: Int = getColumnIndexOrThrow(_stmt, "stageProgram")
        val _columnIndexOfEnrollmentYear: Int = getColumnIndexOrThrow(_stmt, "enrollmentYear")
        val _columnIndexOfAvatarEmoji: Int = getColumnIndexOrThrow(_stmt, "avatarEmoji")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
        val _columnIndexOfAvatarImageData: Int = getColumnIndexOrThrow(_stmt, "avatarImageData")
        val _columnIndexOfOwnerID: Int = getColumnIndexOrThrow(_stmt, "ownerID")
        val _result: StudentEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLearnerStage: String?
          if (_stmt.isNull(_columnIndexOfLearnerStage)) {
            _tmpLearnerStage = null
          } else {
            _tmpLearnerStage = _stmt.getText(_columnIndexOfLearnerStage)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpStageStartYear: Int?
          if (_stmt.isNull(_columnIndexOfStageStartYear)) {
            _tmpStageStartYear = null
          } else {
            _tmpStageStartYear = _stmt.getLong(_columnIndexOfStageStartYear).toInt()
          }
          val _tmpStageProgram: String?
          if (_stmt.isNull(_columnIndexOfStageProgram)) {
            _tmpStageProgram = null
          } else {
            _tmpStageProgram = _stmt.getText(_columnIndexOfStageProgram)
          }
          val _tmpEnrollmentYear: Int?
          if (_stmt.isNull(_columnIndexOfEnrollmentYear)) {
            _tmpEnrollmentYear = null
          } else {
            _tmpEnrollmentYear = _stmt.getLong(_columnIndexOfEnrollmentYear).toInt()
          }
          val _tmpAvatarEmoji: String?
          if (_stmt.isNull(_columnIndexOfAvatarEmoji)) {
            _tmpAvatarEmoji = null
          } else {
            _tmpAvatarEmoji = _stmt.getText(_columnIndexOfAvatarEmoji)
          }
          val _tmpGender: String?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getText(_columnIndexOfGender)
          }
          val _tmpBirthday: Long?
          if (_stmt.isNull(_columnIndexOfBirthday)) {
            _tmpBirthday = null
          } else {
            _tmpBirthday = _stmt.getLong(_columnIndexOfBirthday)
          }
          val _tmpAvatarImageData: ByteArray?
          if (_stmt.isNull(_columnIndexOfAvatarImageData)) {
            _tmpAvatarImageData = null
          } else {
            _tmpAvatarImageData = _stmt.getBlob(_columnIndexOfAvatarImageData)
          }
          val _tmpOwnerID: String?
          if (_stmt.isNull(_columnIndexOfOwnerID)) {
            _tmpOwnerID = null
          } else {
            _tmpOwnerID = _stmt.getText(_columnIndexOfOwnerID)
          }
          // Builds the entity in the same constructor order as observeFirst; a change to
          // StudentEntity's parameters must be mirrored in both places.
          _result =
              StudentEntity(_tmpId,_tmpName,_tmpCreatedAt,_tmpLearnerStage,_tmpUpdatedAt,_tmpDeletedAt,_tmpStageStartYear,_tmpStageProgram,_tmpEnrollmentYear,_tmpAvatarEmoji,_tmpGender,_tmpBirthday,_tmpAvatarImageData,_tmpOwnerID)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed before performSuspending returns the result, whether the read
        // succeeded or threw.
        _stmt.close()
      }
    }
  }

  /**
   * requiredConverters is empty because every field maps straight to a SQLite text, integer or
   * blob type, so no type converter classes are needed.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
