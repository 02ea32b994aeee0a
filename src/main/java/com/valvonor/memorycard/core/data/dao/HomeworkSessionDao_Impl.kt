/*
 * Maps HomeworkSessionEntity objects to and from rows of the homework_session table through Room's
 * SQLite driver API. Writes go through prepared adapters, and reads step through SELECT results by
 * hand. The constructor builds two adapters: one deletes by id, and the other pairs an INSERT with
 * a full-row UPDATE. Both adapters share one StringListConverter with every read loop, so
 * learnedTagNames is encoded and decoded the same way. Writes run inside a transaction through
 * performSuspending, and one-shot reads run read-only. The observe and count methods wrap their
 * queries in createFlow, so each query re-runs whenever homework_session is invalidated.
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

import com.valvonor.memorycard.core.data.StringListConverter
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase whose connections every method uses. The instance caches no rows, so all
 * data lives in the database, and the only other state is the converter and adapters built in
 * init.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class HomeworkSessionDao_Impl(
  __db: RoomDatabase,
) : HomeworkSessionDao {
  /**
   * Assigned once in init. Every performSuspending and createFlow call passes it, so connections,
   * transactions and change tracking all come from the same database.
   */
  private val __db: RoomDatabase

  /**
   * A single converter instance serves learnedTagNames in both directions. fromList encodes the
   * list for parameter 20 of the insert and the update, and toList decodes the column in each
   * entity-building read loop. Changing its encoding leaves rows written earlier holding the older
   * text.
   */
  private val __stringListConverter: StringListConverter = StringListConverter()

  /**
   * Removes a row matched on the id column. Used only by delete(), which discards the affected-row
   * count that handle returns.
   */
  private val __deleteAdapterOfHomeworkSessionEntity: EntityDeleteOrUpdateAdapter<HomeworkSessionEntity>

  /**
   * Upsert runs the INSERT first. When that INSERT fails with a unique constraint error, it runs
   * the UPDATE for the same entity instead. Any other error propagates to the caller.
   */
  private val __upsertAdapterOfHomeworkSessionEntity: EntityUpsertAdapter<HomeworkSessionEntity>
  /**
   * The fields are vals with no initializer, so all of them are set here before any DAO method can
   * run.
   */
  init {
    this.__db = __db
    this.__deleteAdapterOfHomeworkSessionEntity = object : EntityDeleteOrUpdateAdapter<HomeworkSessionEntity>() {
      // The WHERE clause uses only the id column. A row that is already gone leaves the table
      // unchanged and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `homework_session` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkSessionEntity) {
        // Only placeholder 1 is bound, to entity.id. Every other property of the passed entity is
        // ignored, so a stale copy with the right id still deletes the stored row.
        statement.bindText(1, entity.id)
      }
    }
    // The insert adapter's column list and the update adapter's SET list name the same 21 columns
    // in the same order, so both bind bodies use identical indexes 1 to 21.
    this.__upsertAdapterOfHomeworkSessionEntity = EntityUpsertAdapter<HomeworkSessionEntity>(object : EntityInsertAdapter<HomeworkSessionEntity>() {
      // The order of the column list fixes the 1-based placeholder indexes used in bind below.
      // Adding a column means changing this list, the UPDATE, both bind bodies and every read loop
      // together.
      protected override fun createQuery(): String = "INSERT INTO `homework_session` (`id`,`updatedAt`,`deletedAt`,`subjectId`,`studentId`,`date`,`createdAt`,`completedAt`,`status`,`sourceRaw`,`goalText`,`focusSeconds`,`pomodoroCount`,`goalCompleted`,`reachedReflection`,`pendingSparks`,`learnedText`,`unclearText`,`questionText`,`learnedTagNames`,`importGroupName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkSessionEntity) {
        // Binds in column-list order. Index 1 is id, 2 is updatedAt, and so on through 21, which
        // is importGroupName.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        // Each nullable property is read once into a local, so the null check and the bind see the
        // same value. A null is stored as SQL NULL, not as a placeholder number.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpSubjectId: String? = entity.subjectId
        if (_tmpSubjectId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubjectId)
        }
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStudentId)
        }
        // date and createdAt are non-null Longs and are bound directly, with no null branch.
        statement.bindLong(6, entity.date)
        statement.bindLong(7, entity.createdAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCompletedAt)
        }
        statement.bindText(9, entity.status)
        val _tmpSourceRaw: String? = entity.sourceRaw
        if (_tmpSourceRaw == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSourceRaw)
        }
        statement.bindText(11, entity.goalText)
        // focusSeconds and pomodoroCount are Ints in the entity. They are widened to Long because
        // bindLong is the integer bind SQLiteStatement offers.
        statement.bindLong(12, entity.focusSeconds.toLong())
        statement.bindLong(13, entity.pomodoroCount.toLong())
        // goalCompleted has three states. true binds 1, false binds 0 and null binds NULL. The
        // read loops turn NULL back into null rather than false.
        val _tmp: Int? = entity.goalCompleted?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp.toLong())
        }
        // reachedReflection is non-null, so column 15 always receives 1 or 0.
        val _tmp_1: Int = if (entity.reachedReflection) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        statement.bindText(16, entity.pendingSparks)
        statement.bindText(17, entity.learnedText)
        statement.bindText(18, entity.unclearText)
        statement.bindText(19, entity.questionText)
        // The whole tag list becomes one text value produced by the shared converter and bound
        // with bindText.
        statement.bindText(20, __stringListConverter.fromList(entity.learnedTagNames))
        // importGroupName is always bound as text. Rows holding '' in this column are the ones
        // getImportStagingRefs leaves out.
        statement.bindText(21, entity.importGroupName)
      }
    }, object : EntityDeleteOrUpdateAdapter<HomeworkSessionEntity>() {
      // Rewrites all 21 columns of the row whose id equals placeholder 22. SET id and WHERE id
      // receive the same entity.id, so the key of the matched row does not change.
      protected override fun createQuery(): String = "UPDATE `homework_session` SET `id` = ?,`updatedAt` = ?,`deletedAt` = ?,`subjectId` = ?,`studentId` = ?,`date` = ?,`createdAt` = ?,`completedAt` = ?,`status` = ?,`sourceRaw` = ?,`goalText` = ?,`focusSeconds` = ?,`pomodoroCount` = ?,`goalCompleted` = ?,`reachedReflection` = ?,`pendingSparks` = ?,`learnedText` = ?,`unclearText` = ?,`questionText` = ?,`learnedTagNames` = ?,`importGroupName` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HomeworkSessionEntity) {
        // Indexes 1 to 21 mirror the insert bind exactly. When one bind body is edited, the other
        // must be edited to match.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpSubjectId: String? = entity.subjectId
        if (_tmpSubjectId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSubjectId)
        }
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStudentId)
        }
        statement.bindLong(6, entity.date)
        statement.bindLong(7, entity.createdAt)
        val _tmpCompletedAt: Long? = entity.completedAt
        if (_tmpCompletedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCompletedAt)
        }
        statement.bindText(9, entity.status)
        val _tmpSourceRaw: String? = entity.sourceRaw
        if (_tmpSourceRaw == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpSourceRaw)
        }
        statement.bindText(11, entity.goalText)
        statement.bindLong(12, entity.focusSeconds.toLong())
        statement.bindLong(13, entity.pomodoroCount.toLong())
        // The same three-state mapping as the insert is used here. If the two ever differed, a
        // value written through the update path would read back differently from the same value
        // written through the insert path.
        val _tmp: Int? = entity.goalCompleted?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp.toLong())
        }
        val _tmp_1: Int = if (entity.reachedReflection) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        statement.bindText(16, entity.pendingSparks)
        statement.bindText(17, entity.learnedText)
        statement.bindText(18, entity.unclearText)
        statement.bindText(19, entity.questionText)
        statement.bindText(20, __stringListConverter.fromList(entity.learnedTagNames))
        statement.bindText(21, entity.importGroupName)
        // Index 22 feeds WHERE `id` = ?. Left unbound it would be NULL, the UPDATE would match no
        // row, and the fallback after an insert conflict would change nothing.
        statement.bindText(22, entity.id)
      }
    })
  }

  /**
   * Runs as a write, with isReadOnly false, inside a transaction. It removes the row outright and
   * never reads or sets deletedAt. A missing id completes without error.
   */
  public override suspend fun delete(session: HomeworkSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfHomeworkSessionEntity.handle(_connection, session)
  }

  /**
   * A write transaction wraps the insert-then-update fallback, so the failed INSERT and the UPDATE
   * commit or roll back as one unit. Example: upserting an id whose INSERT is rejected by a unique
   * constraint makes the adapter run the UPDATE, which rewrites every column of that row.
   */
  public override suspend fun upsert(session: HomeworkSessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfHomeworkSessionEntity.upsert(_connection, session)
  }

  /**
   * Returns a cold Flow. Each collector runs the live-rows query once, then again every time Room
   * reports a change to homework_session, and gets a freshly built list on each run.
   */
  public override fun observeAll(): Flow<List<HomeworkSessionEntity>> {
    // Returns only live rows, with the oldest createdAt first. Rows that share a createdAt come
    // back in whatever order SQLite picks.
    val _sql: String = "SELECT * FROM homework_session WHERE deletedAt IS NULL ORDER BY createdAt ASC"
    // The table-name array is the set the invalidation tracker watches. If this query ever read
    // another table, that name would need adding here, or changes there would not cause a new
    // emission.
    return createFlow(__db, false, arrayOf("homework_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when a column lookup or a conversion
      // throws partway through.
      try {
        // Column positions are resolved by name once per run, before any step, so SELECT * maps
        // correctly whatever the table's physical column order. A column missing from the result
        // throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        // Starts empty, so a table with no live rows emits an empty list rather than null.
        val _result: MutableList<HomeworkSessionEntity> = mutableListOf()
        // step returns true while a row is available. Each pass builds one entity from the current
        // row.
        while (_stmt.step()) {
          val _item: HomeworkSessionEntity
          val _tmpId: String
          // id and the other columns that are non-null in the entity are read directly, without an
          // isNull check.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Nullable columns are checked with isNull first. Otherwise getLong on a NULL would
          // yield 0 and the entity would get a number instead of null.
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits.
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          // Maps 0 to false, any other integer to true, and NULL to null. Example: a stored 2
          // reads back as true.
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          // The column is non-null, so the result is always true or false and never null.
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          // Decodes the tag text with the same converter instance that encoded it on write.
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          // Constructor arguments are positional, in the entity's parameter order. Any change to
          // that order must be repeated here and in the other five entity-building read loops.
          _item = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        // The list is the value of the lambda, and createFlow emits it as this run's result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the number of live rows and re-runs after each invalidation of homework_session.
   */
  public override fun count(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM homework_session WHERE deletedAt IS NULL"
    // Uses the same invalidation source as observeAll, so both re-run after the same writes.
    return createFlow(__db, false, arrayOf("homework_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row even for an empty table, giving 0 through the first branch. The
        // else branch supplies 0 if no row is produced at all.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column in the result. The Long count is narrowed to Int.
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
   * Runs the same query and row mapping as observeAll, but as a single suspending read that
   * returns one snapshot instead of a Flow.
   */
  public override suspend fun getAllLive(): List<HomeworkSessionEntity> {
    val _sql: String = "SELECT * FROM homework_session WHERE deletedAt IS NULL ORDER BY createdAt ASC"
    // Uses a read-only connection with no transaction. Two calls can see different data if a write
    // lands between them.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each call prepares a fresh statement, so the name-to-index lookups are repeated on every
        // call.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        // The list is mutable only inside this lambda. Callers receive it typed as a read-only
        // List.
        val _result: MutableList<HomeworkSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeworkSessionEntity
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
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          _item = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by id whatever its deletedAt, so a soft-deleted session is returned too, with
   * deletedAt set. Returns null when no row has that id.
   */
  public override suspend fun getById(id: String): HomeworkSessionEntity? {
    // LIMIT 1 ends the scan at the first match, so at most one entity is built.
    val _sql: String = "SELECT * FROM homework_session WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based. The id is bound before the first step, so the query runs with
        // it.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        // A val assigned in exactly one of the two branches, so it ends up as either the mapped
        // entity or null.
        val _result: HomeworkSessionEntity?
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
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          // The entity becomes the result directly rather than going into a list, because LIMIT 1
          // and the single step allow at most one row.
          _result = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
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
   * Returns a Flow of soft-deleted rows, re-run on each homework_session change in the same way as
   * observeAll.
   */
  public override fun observeDeleted(): Flow<List<HomeworkSessionEntity>> {
    // Most recent deletion first. Example: rows deleted at 300, 100 and 200 are emitted in the
    // order 300, 200, 100.
    val _sql: String = "SELECT * FROM homework_session WHERE deletedAt IS NOT NULL ORDER BY deletedAt DESC"
    // A write that clears a row's deletedAt re-runs this query, and that row is missing from the
    // next emitted list.
    return createFlow(__db, false, arrayOf("homework_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        // An empty list is emitted when no row has a deletedAt value.
        val _result: MutableList<HomeworkSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeworkSessionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            // The WHERE clause admits only non-null deletedAt, so for this query the isNull check
            // always falls through to getLong.
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          _item = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a one-shot list of every soft-deleted row. Unlike observeDeleted it has no ORDER BY,
   * so the rows come back in whatever order SQLite returns them.
   */
  public override suspend fun getAllDeleted(): List<HomeworkSessionEntity> {
    val _sql: String = "SELECT * FROM homework_session WHERE deletedAt IS NOT NULL"
    // A read-only suspending call, like getAllLive, rather than a Flow.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        val _result: MutableList<HomeworkSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeworkSessionEntity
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
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          _item = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns soft-deleted rows whose deletedAt is strictly below cutoff. Example: with cutoff 1000,
   * a row deleted at 999 is returned and a row deleted at 1000 is not.
   */
  public override suspend fun getDeletedBefore(cutoff: Long): List<HomeworkSessionEntity> {
    // Rows with NULL deletedAt are excluded by IS NOT NULL, and they would be excluded anyway,
    // since NULL < ? is never true.
    val _sql: String = "SELECT * FROM homework_session WHERE deletedAt IS NOT NULL AND deletedAt < ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // cutoff is the only placeholder. The comparison is between raw integers, so cutoff must
        // use the same unit as the values stored in deletedAt.
        _stmt.bindLong(_argIndex, cutoff)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSubjectId: Int = getColumnIndexOrThrow(_stmt, "subjectId")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSourceRaw: Int = getColumnIndexOrThrow(_stmt, "sourceRaw")
        val _columnIndexOfGoalText: Int = getColumnIndexOrThrow(_stmt, "goalText")
        val _columnIndexOfFocusSeconds: Int = getColumnIndexOrThrow(_stmt, "focusSeconds")
        val _columnIndexOfPomodoroCount: Int = getColumnIndexOrThrow(_stmt, "pomodoroCount")
        val _columnIndexOfGoalCompleted: Int = getColumnIndexOrThrow(_stmt, "goalCompleted")
        val _columnIndexOfReachedReflection: Int = getColumnIndexOrThrow(_stmt, "reachedReflection")
        val _columnIndexOfPendingSparks: Int = getColumnIndexOrThrow(_stmt, "pendingSparks")
        val _columnIndexOfLearnedText: Int = getColumnIndexOrThrow(_stmt, "learnedText")
        val _columnIndexOfUnclearText: Int = getColumnIndexOrThrow(_stmt, "unclearText")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfLearnedTagNames: Int = getColumnIndexOrThrow(_stmt, "learnedTagNames")
        val _columnIndexOfImportGroupName: Int = getColumnIndexOrThrow(_stmt, "importGroupName")
        // Stays empty when no row was soft-deleted before the cutoff.
        val _result: MutableList<HomeworkSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HomeworkSessionEntity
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
          val _tmpSubjectId: String?
          if (_stmt.isNull(_columnIndexOfSubjectId)) {
            _tmpSubjectId = null
          } else {
            _tmpSubjectId = _stmt.getText(_columnIndexOfSubjectId)
          }
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpSourceRaw: String?
          if (_stmt.isNull(_columnIndexOfSourceRaw)) {
            _tmpSourceRaw = null
          } else {
            _tmpSourceRaw = _stmt.getText(_columnIndexOfSourceRaw)
          }
          val _tmpGoalText: String
          _tmpGoalText = _stmt.getText(_columnIndexOfGoalText)
          val _tmpFocusSeconds: Int
          _tmpFocusSeconds = _stmt.getLong(_columnIndexOfFocusSeconds).toInt()
          val _tmpPomodoroCount: Int
          _tmpPomodoroCount = _stmt.getLong(_columnIndexOfPomodoroCount).toInt()
          val _tmpGoalCompleted: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfGoalCompleted)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfGoalCompleted).toInt()
          }
          _tmpGoalCompleted = _tmp?.let { it != 0 }
          val _tmpReachedReflection: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfReachedReflection).toInt()
          _tmpReachedReflection = _tmp_1 != 0
          val _tmpPendingSparks: String
          _tmpPendingSparks = _stmt.getText(_columnIndexOfPendingSparks)
          val _tmpLearnedText: String
          _tmpLearnedText = _stmt.getText(_columnIndexOfLearnedText)
          val _tmpUnclearText: String
          _tmpUnclearText = _stmt.getText(_columnIndexOfUnclearText)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpLearnedTagNames: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfLearnedTagNames)
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          // Each match is mapped in full, tags included, so callers get complete entities rather
          // than bare ids.
          _item = HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only id and importGroupName for live rows that have a group name. Each pair is wrapped
   * in ImportStagingRef, which skips the full entity mapping and the tag decoding.
   */
  public override suspend fun getImportStagingRefs(): List<ImportStagingRef> {
    // Rows whose importGroupName is '' are left out. A NULL value would be left out too, because
    // <> with NULL yields NULL.
    val _sql: String = "SELECT id, importGroupName FROM homework_session WHERE importGroupName <> '' AND deletedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Stays empty when every live row holds '' in importGroupName.
        val _result: MutableList<ImportStagingRef> = mutableListOf()
        while (_stmt.step()) {
          val _item: ImportStagingRef
          val _tmpId: String
          // Columns are read by position, 0 for id and 1 for importGroupName, following the
          // explicit SELECT list. Reordering that list means changing these indexes with it.
          _tmpId = _stmt.getText(0)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(1)
          _item = ImportStagingRef(_tmpId,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row with the given id whatever its deletedAt. A missing id deletes nothing and
   * raises no error.
   */
  public override suspend fun hardDeleteById(id: String): Unit {
    val _sql: String = "DELETE FROM homework_session WHERE id = ?"
    // Runs as a write transaction, like delete, but is keyed by a bare id instead of an entity.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A DELETE returns no rows, so a single step executes it. The Boolean that step returns is
        // ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * getRequiredConverters returns an empty list. The StringListConverter this class uses is
   * constructed directly in its own field.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
