/*
 * Maps AppSettingsEntity objects to and from the app_settings table through Room's SQLite driver
 * API. Every write goes through one upsert adapter that pairs an INSERT with an UPDATE keyed on
 * id, so a single call either adds a settings row or overwrites the existing one. Reads run the
 * same SELECT in two forms: a Flow that re-runs whenever app_settings changes, and a one-shot
 * suspending read. Both readers skip soft-deleted rows and find columns by name. They rebuild the
 * entity with the reverse of the conversions the binders apply, so the write side and the read
 * side must be changed together.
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

import com.valvonor.memorycard.core.data.entity.AppSettingsEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements AppSettingsDao's upsertInternal, observeFirst and getFirst against the database
 * passed to the constructor.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AppSettingsDao_Impl(
  __db: RoomDatabase,
) : AppSettingsDao() {
  /**
   * Database that both the write path and the read paths run against, kept for the life of this
   * object.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every upsert, so the SQL text and the bind order below stay
   * fixed for the lifetime of this object.
   */
  private val __upsertAdapterOfAppSettingsEntity: EntityUpsertAdapter<AppSettingsEntity>
  init {
    this.__db = __db
    // Room's upsert adapter runs the insert first and falls back to the update on a unique-key
    // conflict, so writing a second entity with the same id replaces that row instead of adding
    // another.
    this.__upsertAdapterOfAppSettingsEntity = EntityUpsertAdapter<AppSettingsEntity>(object :
        EntityInsertAdapter<AppSettingsEntity>() {
      // The column list sets the placeholder positions, so the bind method below must supply
      // exactly 18 values in this same order.
      protected override fun createQuery(): String =
          "INSERT INTO `app_settings` (`id`,`pomodoroMinutes`,`examPrepMode`,`updatedAt`,`deletedAt`,`theme`,`avatarStyle`,`reviewReminderHour`,`reviewReminderMinute`,`pomodoroAlarmSoundID`,`themeSkinID`,`checkInSoundEnabled`,`homeHeroMode`,`breakMinutes`,`dailyReviewTarget`,`dailyNewCardLimit`,`hapticsEnabled`,`studentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds values by 1-based index in INSERT column order. Int fields are widened to Long, and
      // the nullable fields get SQL NULL when they are absent.
      protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.pomodoroMinutes.toLong())
        // Booleans are stored as integers, with true written as 1 and false as 0; for example,
        // examPrepMode = true writes 1 to column 3.
        val _tmp: Int = if (entity.examPrepMode) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAt)
        // A null deletedAt means the row is live, while a timestamp marks it soft-deleted. Both
        // readers below filter out soft-deleted rows, but this write still stores them.
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDeletedAt)
        }
        statement.bindText(6, entity.theme)
        statement.bindText(7, entity.avatarStyle)
        statement.bindLong(8, entity.reviewReminderHour.toLong())
        statement.bindLong(9, entity.reviewReminderMinute.toLong())
        statement.bindText(10, entity.pomodoroAlarmSoundID)
        statement.bindText(11, entity.themeSkinID)
        val _tmp_1: Int = if (entity.checkInSoundEnabled) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindText(13, entity.homeHeroMode)
        statement.bindLong(14, entity.breakMinutes.toLong())
        statement.bindLong(15, entity.dailyReviewTarget.toLong())
        statement.bindLong(16, entity.dailyNewCardLimit.toLong())
        val _tmp_2: Int = if (entity.hapticsEnabled) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        // studentId is optional: null is written as SQL NULL here and read back as null through
        // the isNull check in the readers.
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpStudentId)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<AppSettingsEntity>() {
      // Overwrites every column of the row whose id matches; the SET list has 18 placeholders and
      // the WHERE clause adds a 19th.
      protected override fun createQuery(): String =
          "UPDATE `app_settings` SET `id` = ?,`pomodoroMinutes` = ?,`examPrepMode` = ?,`updatedAt` = ?,`deletedAt` = ?,`theme` = ?,`avatarStyle` = ?,`reviewReminderHour` = ?,`reviewReminderMinute` = ?,`pomodoroAlarmSoundID` = ?,`themeSkinID` = ?,`checkInSoundEnabled` = ?,`homeHeroMode` = ?,`breakMinutes` = ?,`dailyReviewTarget` = ?,`dailyNewCardLimit` = ?,`hapticsEnabled` = ?,`studentId` = ? WHERE `id` = ?"

      // Binds the same 18 values in the same order as the insert binder, then adds the key for the
      // WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.pomodoroMinutes.toLong())
        val _tmp: Int = if (entity.examPrepMode) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDeletedAt)
        }
        statement.bindText(6, entity.theme)
        statement.bindText(7, entity.avatarStyle)
        statement.bindLong(8, entity.reviewReminderHour.toLong())
        statement.bindLong(9, entity.reviewReminderMinute.toLong())
        statement.bindText(10, entity.pomodoroAlarmSoundID)
        statement.bindText(11, entity.themeSkinID)
        val _tmp_1: Int = if (entity.checkInSoundEnabled) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindText(13, entity.homeHeroMode)
        statement.bindLong(14, entity.breakMinutes.toLong())
        statement.bindLong(15, entity.dailyReviewTarget.toLong())
        statement.bindLong(16, entity.dailyNewCardLimit.toLong())
        val _tmp_2: Int = if (entity.hapticsEnabled) 1 else 0
        statement.bindLong(17, _tmp_2.toLong())
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpStudentId)
        }
        // Index 19 fills the WHERE id = ? placeholder with the entity's own id, so the update
        // targets the row that caused the conflict, and binding the same id at index 1 leaves the
        // key unchanged.
        statement.bindText(19, entity.id)
      }
    })
  }

  /**
   * Runs the upsert as a write (not read-only) inside a transaction and suspends the caller until
   * the insert, or the fallback update, has finished.
   */
  protected override suspend fun upsertInternal(settings: AppSettingsEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAppSettingsEntity.upsert(_connection, settings)
  }

  /**
   * Emits the first row whose deletedAt is NULL, or null when there is no such row, and emits
   * again after changes to app_settings.
   */
  public override fun observeFirst(): Flow<AppSettingsEntity?> {
    val _sql: String = "SELECT * FROM app_settings WHERE deletedAt IS NULL LIMIT 1"
    // Registers app_settings as the observed table, so writes there, including upsertInternal,
    // cause this block to run again; the false argument means the query is not wrapped in a
    // transaction.
    return createFlow(__db, false, arrayOf("app_settings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * leaves their positions to the table layout; a
        // missing column throws here instead of reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPomodoroMinutes: Int = getColumnIndexOrThrow(_stmt, "pomodoroMinutes")
        val _columnIndexOfExamPrepMode: Int = getColumnIndexOrThrow(_stmt, "examPrepMode")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
        val _columnIndexOfAvatarStyle: Int = getColumnIndexOrThrow(_stmt, "avatarStyle")
        val _columnIndexOfReviewReminderHour: Int = getColumnIndexOrThrow(_stmt,
            "reviewReminderHour")
        val _columnIndexOfReviewReminderMinute: Int = getColumnIndexOrThrow(_stmt,
            "reviewReminderMinute")
        val _columnIndexOfPomodoroAlarmSoundID: Int = getColumnIndexOrThrow(_stmt,
            "pomodoroAlarmSoundID")
        val _columnIndexOfThemeSkinID: Int = getColumnIndexOrThrow(_stmt, "themeSkinID")
        val _columnIndexOfCheckInSoundEnabled: Int = getColumnIndexOrThrow(_stmt,
            "checkInSoundEnabled")
        val _columnIndexOfHomeHeroMode: Int = getColumnIndexOrThrow(_stmt, "homeHeroMode")
        val _columnIndexOfBreakMinutes: Int = getColumnIndexOrThrow(_stmt, "breakMinutes")
        val _columnIndexOfDailyReviewTarget: Int = getColumnIndexOrThrow(_stmt,
            "dailyReviewTarget")
        val _columnIndexOfDailyNewCardLimit: Int = getColumnIndexOrThrow(_stmt,
            "dailyNewCardLimit")
        val _columnIndexOfHapticsEnabled: Int = getColumnIndexOrThrow(_stmt, "hapticsEnabled")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _result: AppSettingsEntity?
        if (_stmt.step()) {
          // Decoding reverses the binders: flag columns become true for any non-zero value, Int
          // fields are narrowed from Long, and deletedAt and studentId become null when their
          // column holds NULL.
          _result = AppSettingsEntity(
            id = _stmt.getText(_columnIndexOfId),
            pomodoroMinutes = _stmt.getLong(_columnIndexOfPomodoroMinutes).toInt(),
            examPrepMode = _stmt.getLong(_columnIndexOfExamPrepMode).toInt() != 0,
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            deletedAt = if (_stmt.isNull(_columnIndexOfDeletedAt)) null else _stmt.getLong(_columnIndexOfDeletedAt),
            theme = _stmt.getText(_columnIndexOfTheme),
            avatarStyle = _stmt.getText(_columnIndexOfAvatarStyle),
            reviewReminderHour = _stmt.getLong(_columnIndexOfReviewReminderHour).toInt(),
            reviewReminderMinute = _stmt.getLong(_columnIndexOfReviewReminderMinute).toInt(),
            pomodoroAlarmSoundID = _stmt.getText(_columnIndexOfPomodoroAlarmSoundID),
            themeSkinID = _stmt.getText(_columnIndexOfThemeSkinID),
            checkInSoundEnabled = _stmt.getLong(_columnIndexOfCheckInSoundEnabled).toInt() != 0,
            homeHeroMode = _stmt.getText(_columnIndexOfHomeHeroMode),
            breakMinutes = _stmt.getLong(_columnIndexOfBreakMinutes).toInt(),
            dailyReviewTarget = _stmt.getLong(_columnIndexOfDailyReviewTarget).toInt(),
            dailyNewCardLimit = _stmt.getLong(_columnIndexOfDailyNewCardLimit).toInt(),
            hapticsEnabled = _stmt.getLong(_columnIndexOfHapticsEnabled).toInt() != 0,
            studentId = if (_stmt.isNull(_columnIndexOfStudentId)) null else _stmt.getText(_columnIndexOfStudentId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of observeFirst with the same query and decoding; it returns null when the table
   * is empty or every row is soft-deleted.
   */
  public override suspend fun getFirst(): AppSettingsEntity? {
    val _sql: String = "SELECT * FROM app_settings WHERE deletedAt IS NULL LIMIT 1"
    // Runs read-only and outside a transaction, because the block only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPomodoroMinutes: Int = getColumnIndexOrThrow(_stmt, "pomodoroMinutes")
        val _columnIndexOfExamPrepMode: Int = getColumnIndexOrThrow(_stmt, "examPrepMode")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
        val _columnIndexOfAvatarStyle: Int = getColumnIndexOrThrow(_stmt, "avatarStyle")
        val _columnIndexOfReviewReminderHour: Int = getColumnIndexOrThrow(_stmt,
            "reviewReminderHour")
        val _columnIndexOfReviewReminderMinute: Int = getColumnIndexOrThrow(_stmt,
            "reviewReminderMinute")
        val _columnIndexOfPomodoroAlarmSoundID: Int = getColumnIndexOrThrow(_stmt,
            "pomodoroAlarmSoundID")
        val _columnIndexOfThemeSkinID: Int = getColumnIndexOrThrow(_stmt, "themeSkinID")
        val _columnIndexOfCheckInSoundEnabled: Int = getColumnIndexOrThrow(_stmt,
            "checkInSoundEnabled")
        val _columnIndexOfHomeHeroMode: Int = getColumnIndexOrThrow(_stmt, "homeHeroMode")
        val _columnIndexOfBreakMinutes: Int = getColumnIndexOrThrow(_stmt, "breakMinutes")
        val _columnIndexOfDailyReviewTarget: Int = getColumnIndexOrThrow(_stmt,
            "dailyReviewTarget")
        val _columnIndexOfDailyNewCardLimit: Int = getColumnIndexOrThrow(_stmt,
            "dailyNewCardLimit")
        val _columnIndexOfHapticsEnabled: Int = getColumnIndexOrThrow(_stmt, "hapticsEnabled")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _result: AppSettingsEntity?
        if (_stmt.step()) {
          _result = AppSettingsEntity(
            id = _stmt.getText(_columnIndexOfId),
            pomodoroMinutes = _stmt.getLong(_columnIndexOfPomodoroMinutes).toInt(),
            examPrepMode = _stmt.getLong(_columnIndexOfExamPrepMode).toInt() != 0,
            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
            deletedAt = if (_stmt.isNull(_columnIndexOfDeletedAt)) null else _stmt.getLong(_columnIndexOfDeletedAt),
            theme = _stmt.getText(_columnIndexOfTheme),
            avatarStyle = _stmt.getText(_columnIndexOfAvatarStyle),
            reviewReminderHour = _stmt.getLong(_columnIndexOfReviewReminderHour).toInt(),
            reviewReminderMinute = _stmt.getLong(_columnIndexOfReviewReminderMinute).toInt(),
            pomodoroAlarmSoundID = _stmt.getText(_columnIndexOfPomodoroAlarmSoundID),
            themeSkinID = _stmt.getText(_columnIndexOfThemeSkinID),
            checkInSoundEnabled = _stmt.getLong(_columnIndexOfCheckInSoundEnabled).toInt() != 0,
            homeHeroMode = _stmt.getText(_columnIndexOfHomeHeroMode),
            breakMinutes = _stmt.getLong(_columnIndexOfBreakMinutes).toInt(),
            dailyReviewTarget = _stmt.getLong(_columnIndexOfDailyReviewTarget).toInt(),
            dailyNewCardLimit = _stmt.getLong(_columnIndexOfDailyNewCardLimit).toInt(),
            hapticsEnabled = _stmt.getLong(_columnIndexOfHapticsEnabled).toInt() != 0,
            studentId = if (_stmt.isNull(_columnIndexOfStudentId)) null else _stmt.getText(_columnIndexOfStudentId)
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every entity field is bound and read directly as an integer or
     * text column, with no type converters involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
