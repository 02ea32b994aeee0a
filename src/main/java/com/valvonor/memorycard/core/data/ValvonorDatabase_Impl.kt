/*
 * Defines the concrete database that creates, drops and checks fourteen tables on a SQLite
 * connection and hands out one DAO object per DAO interface. When a file is opened, the
 * RoomOpenDelegate built in createOpenDelegate is driven in this order: createAllTables for a new
 * file, dropAllTables only on destructive fallback, onPreMigrate before migrations,
 * onValidateSchema after creation or migration, and onOpen on every open. The same table-name list
 * feeds the invalidation tracker and clearAllTables. No auto-migrations or specs are declared, so
 * schema upgrades rest only on the migrations or fallback configured when the database is built.
 */
package com.valvonor.memorycard.core.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.valvonor.memorycard.core.data.dao.AchievementRecordDao
import com.valvonor.memorycard.core.data.dao.AchievementRecordDao_Impl
import com.valvonor.memorycard.core.data.dao.AppSettingsDao
import com.valvonor.memorycard.core.data.dao.AppSettingsDao_Impl
import com.valvonor.memorycard.core.data.dao.BackupDao
import com.valvonor.memorycard.core.data.dao.BackupDao_Impl
import com.valvonor.memorycard.core.data.dao.DailyCheckInDao
import com.valvonor.memorycard.core.data.dao.DailyCheckInDao_Impl
import com.valvonor.memorycard.core.data.dao.ExamDao
import com.valvonor.memorycard.core.data.dao.ExamDao_Impl
import com.valvonor.memorycard.core.data.dao.GrowthStateDao
import com.valvonor.memorycard.core.data.dao.GrowthStateDao_Impl
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao_Impl
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao_Impl
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao_Impl
import com.valvonor.memorycard.core.data.dao.ReviewLogDao
import com.valvonor.memorycard.core.data.dao.ReviewLogDao_Impl
import com.valvonor.memorycard.core.data.dao.StudentDao
import com.valvonor.memorycard.core.data.dao.StudentDao_Impl
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.data.dao.SubjectDao_Impl
import com.valvonor.memorycard.core.data.dao.SyncDao
import com.valvonor.memorycard.core.data.dao.SyncDao_Impl

import kotlin.reflect.KClass

/**
 * Database implementation behind ValvonorDatabase. It holds fourteen tables at schema version 8 and
 * thirteen DAOs. The schema exists in four places: the CREATE statements, the DROP list, the
 * validation layouts and the table lists for invalidation and clearing. All four must change
 * together.
 */
public class ValvonorDatabase_Impl : ValvonorDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so two threads calling studentDao() at once still share
   * a single StudentDao_Impl. Nothing is built until the first call. Passing this inside the
   * lambda is fine because it runs after construction.
   */
  private val _studentDao: Lazy<StudentDao> = lazy {
    StudentDao_Impl(this)
  }

  /**
   * Backs appSettingsDao(). It has the same build-once, on-first-call behaviour as every other DAO
   * field here.
   */
  private val _appSettingsDao: Lazy<AppSettingsDao> = lazy {
    AppSettingsDao_Impl(this)
  }

  /**
   * Backs subjectDao(). The instance lives as long as this database object.
   */
  private val _subjectDao: Lazy<SubjectDao> = lazy {
    SubjectDao_Impl(this)
  }

  /**
   * Backs examDao(). It is built once, on first use.
   */
  private val _examDao: Lazy<ExamDao> = lazy {
    ExamDao_Impl(this)
  }

  /**
   * Backs homeworkSessionDao(). It is built once, on first use.
   */
  private val _homeworkSessionDao: Lazy<HomeworkSessionDao> = lazy {
    HomeworkSessionDao_Impl(this)
  }

  /**
   * Backs reflectionEntryDao(). It is built once, on first use.
   */
  private val _reflectionEntryDao: Lazy<ReflectionEntryDao> = lazy {
    ReflectionEntryDao_Impl(this)
  }

  /**
   * Backs reflectionPhotoDao(). It is built once, on first use.
   */
  private val _reflectionPhotoDao: Lazy<ReflectionPhotoDao> = lazy {
    ReflectionPhotoDao_Impl(this)
  }

  /**
   * Backs growthStateDao(). It is built once, on first use.
   */
  private val _growthStateDao: Lazy<GrowthStateDao> = lazy {
    GrowthStateDao_Impl(this)
  }

  /**
   * Backs achievementRecordDao(). It is built once, on first use.
   */
  private val _achievementRecordDao: Lazy<AchievementRecordDao> = lazy {
    AchievementRecordDao_Impl(this)
  }

  /**
   * Backs dailyCheckInDao(). It is built once, on first use.
   */
  private val _dailyCheckInDao: Lazy<DailyCheckInDao> = lazy {
    DailyCheckInDao_Impl(this)
  }

  /**
   * Backs reviewLogDao(). It is built once, on first use.
   */
  private val _reviewLogDao: Lazy<ReviewLogDao> = lazy {
    ReviewLogDao_Impl(this)
  }

  /**
   * Backs backupDao(). No table here carries this name, so the tables it touches are set by its
   * own implementation.
   */
  private val _backupDao: Lazy<BackupDao> = lazy {
    BackupDao_Impl(this)
  }

  /**
   * Backs syncDao(). It is built once, on first use.
   */
  private val _syncDao: Lazy<SyncDao> = lazy {
    SyncDao_Impl(this)
  }

  /**
   * Returns a new anonymous delegate on each call, and the base class holds onto the one it
   * receives. Every schema action on a raw connection (create, drop, validate, open hooks) goes
   * through this object.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version. The second is the identity hash that
    // createAllTables writes into room_master_table, and the two strings must stay identical. When
    // a file already holds a different stored hash, the library treats its schema as changed
    // rather than opening it as is. The third string is the legacy hash and is only compared,
    // never interpreted.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8, "acd5f0254038b91c361d5e8454211a85", "bfdce6ad031dc46f510746107c2fe10e") {
      // Runs on a brand-new file, and also after dropAllTables during destructive fallback. Every
      // statement uses IF NOT EXISTS, so running it against a partly built file skips what exists
      // instead of failing. No table declares REFERENCES, so table order does not matter; only
      // each index must follow its own table.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The id is a TEXT primary key, so callers supply the key themselves; SQLite does not
        // generate it. Six columns are NOT NULL with no DEFAULT, and an insert that leaves one out
        // fails with a constraint error. The NOT NULL flags here must match the notNull flags in
        // the student validation layout.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `student` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `learnerStage` TEXT, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `stageStartYear` INTEGER, `stageProgram` TEXT, `enrollmentYear` INTEGER, `avatarEmoji` TEXT, `gender` TEXT, `birthday` INTEGER, `avatarImageData` BLOB, `ownerID` TEXT, PRIMARY KEY(`id`))")
        // None of the NOT NULL columns has a DEFAULT clause, so every insert must carry all
        // sixteen of them. Only deletedAt and studentId may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_settings` (`id` TEXT NOT NULL, `pomodoroMinutes` INTEGER NOT NULL, `examPrepMode` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `theme` TEXT NOT NULL, `avatarStyle` TEXT NOT NULL, `reviewReminderHour` INTEGER NOT NULL, `reviewReminderMinute` INTEGER NOT NULL, `pomodoroAlarmSoundID` TEXT NOT NULL, `themeSkinID` TEXT NOT NULL, `checkInSoundEnabled` INTEGER NOT NULL, `homeHeroMode` TEXT NOT NULL, `breakMinutes` INTEGER NOT NULL, `dailyReviewTarget` INTEGER NOT NULL, `dailyNewCardLimit` INTEGER NOT NULL, `hapticsEnabled` INTEGER NOT NULL, `studentId` TEXT, PRIMARY KEY(`id`))")
        // The index is non-unique, so the schema itself allows several settings rows with the same
        // studentId, or with a NULL one.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_settings_studentId` ON `app_settings` (`studentId`)")
        // The column `order` must stay backtick-quoted in every statement because ORDER is an SQL
        // keyword. examId is a plain nullable TEXT column with no REFERENCES, so SQLite does not
        // check that an exam with that id exists.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subject` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `name` TEXT NOT NULL, `iconEmoji` TEXT NOT NULL, `colorKey` TEXT NOT NULL, `order` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `examId` TEXT, PRIMARY KEY(`id`))")
        // Lets lookups by examId avoid a full scan of subject.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_examId` ON `subject` (`examId`)")
        // exam has no secondary index, so any lookup other than by id scans the table. The date
        // and createdAt columns are INTEGER NOT NULL, while prepStartDate may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exam` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `name` TEXT NOT NULL, `date` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `prepStartDate` INTEGER, PRIMARY KEY(`id`))")
        // subjectId and studentId are nullable and unenforced links. Deleting a subject or student
        // therefore neither cascades here nor is refused. goalCompleted is the only nullable
        // flag-style column, so it can hold NULL besides integer values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `homework_session` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `subjectId` TEXT, `studentId` TEXT, `date` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `completedAt` INTEGER, `status` TEXT NOT NULL, `sourceRaw` TEXT, `goalText` TEXT NOT NULL, `focusSeconds` INTEGER NOT NULL, `pomodoroCount` INTEGER NOT NULL, `goalCompleted` INTEGER, `reachedReflection` INTEGER NOT NULL, `pendingSparks` TEXT NOT NULL, `learnedText` TEXT NOT NULL, `unclearText` TEXT NOT NULL, `questionText` TEXT NOT NULL, `learnedTagNames` TEXT NOT NULL, `importGroupName` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Single-column index on subjectId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_homework_session_subjectId` ON `homework_session` (`subjectId`)")
        // This is a second, separate index rather than one composite index, so a query filtering
        // on both subjectId and studentId can use only one of them.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_homework_session_studentId` ON `homework_session` (`studentId`)")
        // Has 29 columns. The eight fsrs-prefixed columns mix REAL and INTEGER, and each affinity
        // must match the validation layout exactly, because a REAL column read back as INTEGER
        // fails validation. sessionId is an unenforced, nullable link.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reflection_entry` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `sessionId` TEXT, `text` TEXT NOT NULL, `kind` TEXT NOT NULL, `inReview` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `answer` TEXT, `resolvedAt` INTEGER, `quizPrompt` TEXT NOT NULL, `quizPromptAwardedAt` INTEGER, `reviewStage` INTEGER NOT NULL, `nextReviewDate` INTEGER, `lastReviewedAt` INTEGER, `mastery` TEXT NOT NULL, `masteredAt` INTEGER, `fsrsStability` REAL NOT NULL, `fsrsDifficulty` REAL NOT NULL, `fsrsScheduledDays` REAL NOT NULL, `fsrsElapsedDays` REAL NOT NULL, `fsrsReps` INTEGER NOT NULL, `fsrsLapses` INTEGER NOT NULL, `fsrsStateRaw` INTEGER NOT NULL, `fsrsLearningSteps` INTEGER NOT NULL, `isMarkdown` INTEGER NOT NULL, `isReversible` INTEGER NOT NULL, `introducedAt` INTEGER, `leechDismissedLapses` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Index for lookups by sessionId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reflection_entry_sessionId` ON `reflection_entry` (`sessionId`)")
        // Image bytes are stored inline as a nullable BLOB in each row, so reading whole rows also
        // pulls the image data. sortIndex and isQuizPrompt are NOT NULL and must be given on
        // insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reflection_photo` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `imageData` BLOB, `entryId` TEXT, `sortIndex` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `isQuizPrompt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Index for lookups by entryId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reflection_photo_entryId` ON `reflection_photo` (`entryId`)")
        // Counters such as currentStreak, totalXP and todayXP are NOT NULL with no DEFAULT. The
        // date-like columns are nullable INTEGER, so NULL is the only built-in way to express that
        // a date has not been set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `growth_state` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `studentId` TEXT, `currentStreak` INTEGER NOT NULL, `longestStreak` INTEGER NOT NULL, `lastActiveDate` INTEGER, `totalXP` INTEGER NOT NULL, `aiCallDate` INTEGER, `aiCallCount` INTEGER NOT NULL, `reviewCount` INTEGER NOT NULL, `makeupCards` INTEGER NOT NULL, `pendingMakeupCardCelebration` INTEGER NOT NULL, `lastCheckInCelebrationDate` INTEGER, `todayXP` INTEGER NOT NULL, `todayXPDate` INTEGER, `dailyReviewBonusDate` INTEGER, `chestBonusDate` INTEGER, PRIMARY KEY(`id`))")
        // Non-unique, so the schema allows more than one growth_state row per studentId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_growth_state_studentId` ON `growth_state` (`studentId`)")
        // No uniqueness constraint exists on badgeID or on (growthStateId, badgeID), so the schema
        // by itself accepts the same badge recorded twice for one growth state.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `achievement_record` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `badgeID` TEXT NOT NULL, `earnedAt` INTEGER NOT NULL, `growthStateId` TEXT, PRIMARY KEY(`id`))")
        // Index for lookups by growthStateId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_achievement_record_growthStateId` ON `achievement_record` (`growthStateId`)")
        // As with achievement_record, nothing here stops two rows with the same growthStateId and
        // day.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_check_in` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `day` INTEGER NOT NULL, `growthStateId` TEXT, PRIMARY KEY(`id`))")
        // Index for lookups by growthStateId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_check_in_growthStateId` ON `daily_check_in` (`growthStateId`)")
        // Each review row stores the before and after values side by side in REAL and INTEGER
        // columns. undone is NOT NULL, so it must be written on every insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `review_log` (`id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `cardID` TEXT NOT NULL, `reviewedAt` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `elapsedDays` REAL NOT NULL, `stabilityBefore` REAL NOT NULL, `difficultyBefore` REAL NOT NULL, `stateBefore` INTEGER NOT NULL, `retrievabilityPredicted` REAL NOT NULL, `stabilityAfter` REAL NOT NULL, `difficultyAfter` REAL NOT NULL, `scheduledDays` REAL NOT NULL, `stateAfter` INTEGER NOT NULL, `requestRetention` REAL NOT NULL, `maximumInterval` REAL NOT NULL, `undone` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Index for lookups by cardID.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_review_log_cardID` ON `review_log` (`cardID`)")
        // Separate index on reviewedAt, for range or ordering queries by time that do not filter
        // on cardID.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_review_log_reviewedAt` ON `review_log` (`reviewedAt`)")
        // The composite key (collection, id) lets the same id appear once per collection. For
        // example, ("subject", "x") and ("exam", "x") can both exist, but a second ("subject",
        // "x") violates the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_shadow` (`collection` TEXT NOT NULL, `id` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`collection`, `id`))")
        // A key-value table with one row per stateKey. Both columns are NOT NULL, so there is no
        // stored NULL value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_state` (`stateKey` TEXT NOT NULL, `stateValue` TEXT NOT NULL, PRIMARY KEY(`stateKey`))")
        // photoId is the key, so there can be at most one pending row per photo at a time.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_photo_pending` (`photoId` TEXT NOT NULL, `sha256` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, PRIMARY KEY(`photoId`))")
        // The single-row table that records the identity hash of the schema on the file.
        // dropAllTables leaves it alone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is a fixed slot. OR REPLACE overwrites it after a destructive recreate instead
        // of adding a second row. The quoted hash must equal the second constructor argument of
        // this delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acd5f0254038b91c361d5e8454211a85')")
      }

      // Used when the library recreates the file instead of migrating it, and then followed by
      // createAllTables. SQLite drops each table's indices with the table. room_master_table is
      // not dropped, and the next createAllTables overwrites its hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS lets a drop go ahead on a file where only some tables were ever created.
        connection.execSQL("DROP TABLE IF EXISTS `student`")
        connection.execSQL("DROP TABLE IF EXISTS `app_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `subject`")
        connection.execSQL("DROP TABLE IF EXISTS `exam`")
        connection.execSQL("DROP TABLE IF EXISTS `homework_session`")
        connection.execSQL("DROP TABLE IF EXISTS `reflection_entry`")
        connection.execSQL("DROP TABLE IF EXISTS `reflection_photo`")
        connection.execSQL("DROP TABLE IF EXISTS `growth_state`")
        connection.execSQL("DROP TABLE IF EXISTS `achievement_record`")
        connection.execSQL("DROP TABLE IF EXISTS `daily_check_in`")
        connection.execSQL("DROP TABLE IF EXISTS `review_log`")
        connection.execSQL("DROP TABLE IF EXISTS `sync_shadow`")
        connection.execSQL("DROP TABLE IF EXISTS `sync_state`")
        // This list must name the same fourteen tables as the CREATE statements. A table left out
        // would survive a destructive recreate with its old columns, and the later CREATE IF NOT
        // EXISTS would then keep that old shape.
        connection.execSQL("DROP TABLE IF EXISTS `sync_photo_pending`")
      }

      // Runs each time a connection is opened, after validation has passed.
      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on this connection for the tables passed to
        // createInvalidationTracker. Without it, observers would not hear about writes.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search content-sync triggers left on the file. None of the tables
        // here is a full-text table.
        dropFtsSyncTriggers(connection)
      }

      // Empty on purpose. After first creation every table is empty except room_master_table, so
      // no default settings or state rows exist until code writes them.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Empty, so nothing extra happens once migrations have run and validation has passed.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected layout of each table and compares it with what is actually on the
      // file. Tables are checked in a fixed order, and the method returns at the first mismatch,
      // so a message names only that one table even if later tables also differ. A false result
      // stops the database from opening.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The LinkedHashMap keeps the declared column order for the printed Expected text. Map
        // equality ignores order, so the order of the put calls does not affect the comparison.
        val _columnsStudent: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are column name, type affinity, notNull, primary-key position, default
        // value and origin. Position 1 means first key column, and 0 means the column is not part
        // of the key. Here id is TEXT, NOT NULL, and the only key column.
        _columnsStudent.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false because the CREATE statement omits NOT NULL for learnerStage. Changing
        // only one of the two makes validation fail.
        _columnsStudent.put("learnerStage", TableInfo.Column("learnerStage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("stageStartYear", TableInfo.Column("stageStartYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("stageProgram", TableInfo.Column("stageProgram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("enrollmentYear", TableInfo.Column("enrollmentYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("avatarEmoji", TableInfo.Column("avatarEmoji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("gender", TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("birthday", TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("avatarImageData", TableInfo.Column("avatarImageData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStudent.put("ownerID", TableInfo.Column("ownerID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty because student declares no REFERENCES. A foreign key added to the CREATE
        // statement must also be added here, or the comparison fails.
        val _foreignKeysStudent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Empty index set, matching the absence of any CREATE INDEX on student.
        val _indicesStudent: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected layout: table name, columns, foreign keys and indices.
        val _infoStudent: TableInfo = TableInfo("student", _columnsStudent, _foreignKeysStudent, _indicesStudent)
        val _existingStudent: TableInfo = TableInfo.read(connection, "student")
        // Compares name, columns, foreign keys and indices. For example, if the file's ownerID
        // column were NOT NULL, its notNull flag would be true against false here, the tables
        // would differ, and the method would return false.
        if (!_infoStudent.equals(_existingStudent)) {
          // The failure text joins the table name and entity class with the Expected and Found
          // layouts, so the exact differing column or index can be read from the error.
          return RoomOpenDelegate.ValidationResult(false, """
              |student(com.valvonor.memorycard.core.data.entity.StudentEntity).
              | Expected:
              |""".trimMargin() + _infoStudent + """
              |
              | Found:
              |""".trimMargin() + _existingStudent)
        }
        // Same pattern for app_settings. It has eighteen columns, and only deletedAt and studentId
        // are nullable.
        val _columnsAppSettings: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAppSettings.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("pomodoroMinutes", TableInfo.Column("pomodoroMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("examPrepMode", TableInfo.Column("examPrepMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("theme", TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("avatarStyle", TableInfo.Column("avatarStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("reviewReminderHour", TableInfo.Column("reviewReminderHour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("reviewReminderMinute", TableInfo.Column("reviewReminderMinute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("pomodoroAlarmSoundID", TableInfo.Column("pomodoroAlarmSoundID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("themeSkinID", TableInfo.Column("themeSkinID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("checkInSoundEnabled", TableInfo.Column("checkInSoundEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("homeHeroMode", TableInfo.Column("homeHeroMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("breakMinutes", TableInfo.Column("breakMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("dailyReviewTarget", TableInfo.Column("dailyReviewTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("dailyNewCardLimit", TableInfo.Column("dailyNewCardLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("hapticsEnabled", TableInfo.Column("hapticsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSettings.put("studentId", TableInfo.Column("studentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        // Arguments are index name, unique flag, columns and sort orders. The name must match the
        // CREATE INDEX name exactly, because an index with the same column but a different name
        // counts as a mismatch.
        _indicesAppSettings.add(TableInfo.Index("index_app_settings_studentId", false, listOf("studentId"), listOf("ASC")))
        val _infoAppSettings: TableInfo = TableInfo("app_settings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings)
        val _existingAppSettings: TableInfo = TableInfo.read(connection, "app_settings")
        if (!_infoAppSettings.equals(_existingAppSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_settings(com.valvonor.memorycard.core.data.entity.AppSettingsEntity).
              | Expected:
              |""".trimMargin() + _infoAppSettings + """
              |
              | Found:
              |""".trimMargin() + _existingAppSettings)
        }
        // Same pattern for subject. The column is named order here without quotes because this is
        // only a map key, not SQL.
        val _columnsSubject: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSubject.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("iconEmoji", TableInfo.Column("iconEmoji", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("colorKey", TableInfo.Column("colorKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubject.put("examId", TableInfo.Column("examId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubject: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSubject: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the examId index created for subject.
        _indicesSubject.add(TableInfo.Index("index_subject_examId", false, listOf("examId"), listOf("ASC")))
        val _infoSubject: TableInfo = TableInfo("subject", _columnsSubject, _foreignKeysSubject, _indicesSubject)
        val _existingSubject: TableInfo = TableInfo.read(connection, "subject")
        if (!_infoSubject.equals(_existingSubject)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |subject(com.valvonor.memorycard.core.data.entity.SubjectEntity).
              | Expected:
              |""".trimMargin() + _infoSubject + """
              |
              | Found:
              |""".trimMargin() + _existingSubject)
        }
        // Same pattern for exam. With an empty expected index set, an index created on the file
        // outside this layout makes the comparison fail.
        val _columnsExam: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsExam.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExam.put("prepStartDate", TableInfo.Column("prepStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExam: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExam: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExam: TableInfo = TableInfo("exam", _columnsExam, _foreignKeysExam, _indicesExam)
        val _existingExam: TableInfo = TableInfo.read(connection, "exam")
        if (!_infoExam.equals(_existingExam)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exam(com.valvonor.memorycard.core.data.entity.ExamEntity).
              | Expected:
              |""".trimMargin() + _infoExam + """
              |
              | Found:
              |""".trimMargin() + _existingExam)
        }
        // homework_session has 21 columns, and each must appear both here and in the CREATE
        // statement with the same affinity and nullability.
        val _columnsHomeworkSession: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsHomeworkSession.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("subjectId", TableInfo.Column("subjectId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("studentId", TableInfo.Column("studentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("sourceRaw", TableInfo.Column("sourceRaw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("goalText", TableInfo.Column("goalText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("focusSeconds", TableInfo.Column("focusSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("pomodoroCount", TableInfo.Column("pomodoroCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false, mirroring the nullable goalCompleted column.
        _columnsHomeworkSession.put("goalCompleted", TableInfo.Column("goalCompleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("reachedReflection", TableInfo.Column("reachedReflection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("pendingSparks", TableInfo.Column("pendingSparks", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("learnedText", TableInfo.Column("learnedText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("unclearText", TableInfo.Column("unclearText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("questionText", TableInfo.Column("questionText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("learnedTagNames", TableInfo.Column("learnedTagNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeworkSession.put("importGroupName", TableInfo.Column("importGroupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHomeworkSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeworkSession: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both homework_session indices must be listed. Leaving either out, or naming it
        // differently, fails validation against a file that has it.
        _indicesHomeworkSession.add(TableInfo.Index("index_homework_session_subjectId", false, listOf("subjectId"), listOf("ASC")))
        _indicesHomeworkSession.add(TableInfo.Index("index_homework_session_studentId", false, listOf("studentId"), listOf("ASC")))
        val _infoHomeworkSession: TableInfo = TableInfo("homework_session", _columnsHomeworkSession, _foreignKeysHomeworkSession, _indicesHomeworkSession)
        val _existingHomeworkSession: TableInfo = TableInfo.read(connection, "homework_session")
        if (!_infoHomeworkSession.equals(_existingHomeworkSession)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |homework_session(com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity).
              | Expected:
              |""".trimMargin() + _infoHomeworkSession + """
              |
              | Found:
              |""".trimMargin() + _existingHomeworkSession)
        }
        // reflection_entry has 29 columns. It is the widest table here, so it is where a column
        // added to the CREATE statement but not to this layout is most likely to be missed.
        val _columnsReflectionEntry: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReflectionEntry.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("sessionId", TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("inReview", TableInfo.Column("inReview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("answer", TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("resolvedAt", TableInfo.Column("resolvedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("quizPrompt", TableInfo.Column("quizPrompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("quizPromptAwardedAt", TableInfo.Column("quizPromptAwardedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("reviewStage", TableInfo.Column("reviewStage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("nextReviewDate", TableInfo.Column("nextReviewDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("lastReviewedAt", TableInfo.Column("lastReviewedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("mastery", TableInfo.Column("mastery", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("masteredAt", TableInfo.Column("masteredAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // REAL affinity is part of the comparison, so fsrsStability created as INTEGER on the file
        // would not match.
        _columnsReflectionEntry.put("fsrsStability", TableInfo.Column("fsrsStability", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsDifficulty", TableInfo.Column("fsrsDifficulty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsScheduledDays", TableInfo.Column("fsrsScheduledDays", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsElapsedDays", TableInfo.Column("fsrsElapsedDays", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsReps", TableInfo.Column("fsrsReps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsLapses", TableInfo.Column("fsrsLapses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsStateRaw", TableInfo.Column("fsrsStateRaw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("fsrsLearningSteps", TableInfo.Column("fsrsLearningSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("isMarkdown", TableInfo.Column("isMarkdown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("isReversible", TableInfo.Column("isReversible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("introducedAt", TableInfo.Column("introducedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionEntry.put("leechDismissedLapses", TableInfo.Column("leechDismissedLapses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReflectionEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReflectionEntry: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the sessionId index.
        _indicesReflectionEntry.add(TableInfo.Index("index_reflection_entry_sessionId", false, listOf("sessionId"), listOf("ASC")))
        val _infoReflectionEntry: TableInfo = TableInfo("reflection_entry", _columnsReflectionEntry, _foreignKeysReflectionEntry, _indicesReflectionEntry)
        val _existingReflectionEntry: TableInfo = TableInfo.read(connection, "reflection_entry")
        if (!_infoReflectionEntry.equals(_existingReflectionEntry)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reflection_entry(com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity).
              | Expected:
              |""".trimMargin() + _infoReflectionEntry + """
              |
              | Found:
              |""".trimMargin() + _existingReflectionEntry)
        }
        // Same pattern for reflection_photo. The nullable BLOB imageData must stay notNull false
        // here.
        val _columnsReflectionPhoto: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReflectionPhoto.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("imageData", TableInfo.Column("imageData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("entryId", TableInfo.Column("entryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReflectionPhoto.put("isQuizPrompt", TableInfo.Column("isQuizPrompt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReflectionPhoto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReflectionPhoto: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the entryId index.
        _indicesReflectionPhoto.add(TableInfo.Index("index_reflection_photo_entryId", false, listOf("entryId"), listOf("ASC")))
        val _infoReflectionPhoto: TableInfo = TableInfo("reflection_photo", _columnsReflectionPhoto, _foreignKeysReflectionPhoto, _indicesReflectionPhoto)
        val _existingReflectionPhoto: TableInfo = TableInfo.read(connection, "reflection_photo")
        if (!_infoReflectionPhoto.equals(_existingReflectionPhoto)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reflection_photo(com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity).
              | Expected:
              |""".trimMargin() + _infoReflectionPhoto + """
              |
              | Found:
              |""".trimMargin() + _existingReflectionPhoto)
        }
        // growth_state has 18 columns. Its nullable date-like columns all use notNull false.
        val _columnsGrowthState: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsGrowthState.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("studentId", TableInfo.Column("studentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("currentStreak", TableInfo.Column("currentStreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("longestStreak", TableInfo.Column("longestStreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("lastActiveDate", TableInfo.Column("lastActiveDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("totalXP", TableInfo.Column("totalXP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("aiCallDate", TableInfo.Column("aiCallDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("aiCallCount", TableInfo.Column("aiCallCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("reviewCount", TableInfo.Column("reviewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("makeupCards", TableInfo.Column("makeupCards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("pendingMakeupCardCelebration", TableInfo.Column("pendingMakeupCardCelebration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("lastCheckInCelebrationDate", TableInfo.Column("lastCheckInCelebrationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("todayXP", TableInfo.Column("todayXP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("todayXPDate", TableInfo.Column("todayXPDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("dailyReviewBonusDate", TableInfo.Column("dailyReviewBonusDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGrowthState.put("chestBonusDate", TableInfo.Column("chestBonusDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGrowthState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGrowthState: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the studentId index on growth_state.
        _indicesGrowthState.add(TableInfo.Index("index_growth_state_studentId", false, listOf("studentId"), listOf("ASC")))
        val _infoGrowthState: TableInfo = TableInfo("growth_state", _columnsGrowthState, _foreignKeysGrowthState, _indicesGrowthState)
        val _existingGrowthState: TableInfo = TableInfo.read(connection, "growth_state")
        if (!_infoGrowthState.equals(_existingGrowthState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |growth_state(com.valvonor.memorycard.core.data.entity.GrowthStateEntity).
              | Expected:
              |""".trimMargin() + _infoGrowthState + """
              |
              | Found:
              |""".trimMargin() + _existingGrowthState)
        }
        // Same pattern for achievement_record.
        val _columnsAchievementRecord: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAchievementRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievementRecord.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievementRecord.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievementRecord.put("badgeID", TableInfo.Column("badgeID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievementRecord.put("earnedAt", TableInfo.Column("earnedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievementRecord.put("growthStateId", TableInfo.Column("growthStateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAchievementRecord: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAchievementRecord: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the growthStateId index.
        _indicesAchievementRecord.add(TableInfo.Index("index_achievement_record_growthStateId", false, listOf("growthStateId"), listOf("ASC")))
        val _infoAchievementRecord: TableInfo = TableInfo("achievement_record", _columnsAchievementRecord, _foreignKeysAchievementRecord, _indicesAchievementRecord)
        val _existingAchievementRecord: TableInfo = TableInfo.read(connection, "achievement_record")
        if (!_infoAchievementRecord.equals(_existingAchievementRecord)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |achievement_record(com.valvonor.memorycard.core.data.entity.AchievementRecordEntity).
              | Expected:
              |""".trimMargin() + _infoAchievementRecord + """
              |
              | Found:
              |""".trimMargin() + _existingAchievementRecord)
        }
        // Same pattern for daily_check_in.
        val _columnsDailyCheckIn: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDailyCheckIn.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyCheckIn.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyCheckIn.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyCheckIn.put("day", TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyCheckIn.put("growthStateId", TableInfo.Column("growthStateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyCheckIn: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyCheckIn: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the growthStateId index on daily_check_in.
        _indicesDailyCheckIn.add(TableInfo.Index("index_daily_check_in_growthStateId", false, listOf("growthStateId"), listOf("ASC")))
        val _infoDailyCheckIn: TableInfo = TableInfo("daily_check_in", _columnsDailyCheckIn, _foreignKeysDailyCheckIn, _indicesDailyCheckIn)
        val _existingDailyCheckIn: TableInfo = TableInfo.read(connection, "daily_check_in")
        if (!_infoDailyCheckIn.equals(_existingDailyCheckIn)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |daily_check_in(com.valvonor.memorycard.core.data.entity.DailyCheckInEntity).
              | Expected:
              |""".trimMargin() + _infoDailyCheckIn + """
              |
              | Found:
              |""".trimMargin() + _existingDailyCheckIn)
        }
        // review_log has 18 columns. The REAL ones must all be declared REAL here.
        val _columnsReviewLog: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsReviewLog.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("cardID", TableInfo.Column("cardID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("reviewedAt", TableInfo.Column("reviewedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("elapsedDays", TableInfo.Column("elapsedDays", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("stabilityBefore", TableInfo.Column("stabilityBefore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("difficultyBefore", TableInfo.Column("difficultyBefore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("stateBefore", TableInfo.Column("stateBefore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("retrievabilityPredicted", TableInfo.Column("retrievabilityPredicted", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("stabilityAfter", TableInfo.Column("stabilityAfter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("difficultyAfter", TableInfo.Column("difficultyAfter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("scheduledDays", TableInfo.Column("scheduledDays", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("stateAfter", TableInfo.Column("stateAfter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("requestRetention", TableInfo.Column("requestRetention", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("maximumInterval", TableInfo.Column("maximumInterval", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReviewLog.put("undone", TableInfo.Column("undone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReviewLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReviewLog: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both review_log indices are expected, on cardID and on reviewedAt, each a single
        // ascending column.
        _indicesReviewLog.add(TableInfo.Index("index_review_log_cardID", false, listOf("cardID"), listOf("ASC")))
        _indicesReviewLog.add(TableInfo.Index("index_review_log_reviewedAt", false, listOf("reviewedAt"), listOf("ASC")))
        val _infoReviewLog: TableInfo = TableInfo("review_log", _columnsReviewLog, _foreignKeysReviewLog, _indicesReviewLog)
        val _existingReviewLog: TableInfo = TableInfo.read(connection, "review_log")
        if (!_infoReviewLog.equals(_existingReviewLog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |review_log(com.valvonor.memorycard.core.data.entity.ReviewLogEntity).
              | Expected:
              |""".trimMargin() + _infoReviewLog + """
              |
              | Found:
              |""".trimMargin() + _existingReviewLog)
        }
        // Same pattern for sync_shadow, which is the only table with a two-column key.
        val _columnsSyncShadow: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Key position 1 puts collection first in the composite key.
        _columnsSyncShadow.put("collection", TableInfo.Column("collection", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Key position 2 for id. Swapping positions 1 and 2 would fail validation even though the
        // set of columns is the same, because key order is part of the comparison.
        _columnsSyncShadow.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncShadow.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncShadow: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncShadow: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncShadow: TableInfo = TableInfo("sync_shadow", _columnsSyncShadow, _foreignKeysSyncShadow, _indicesSyncShadow)
        val _existingSyncShadow: TableInfo = TableInfo.read(connection, "sync_shadow")
        if (!_infoSyncShadow.equals(_existingSyncShadow)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_shadow(com.valvonor.memorycard.core.data.entity.SyncShadowEntity).
              | Expected:
              |""".trimMargin() + _infoSyncShadow + """
              |
              | Found:
              |""".trimMargin() + _existingSyncShadow)
        }
        // Same pattern for sync_state. stateKey is the sole key column.
        val _columnsSyncState: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSyncState.put("stateKey", TableInfo.Column("stateKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncState.put("stateValue", TableInfo.Column("stateValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncState: TableInfo = TableInfo("sync_state", _columnsSyncState, _foreignKeysSyncState, _indicesSyncState)
        val _existingSyncState: TableInfo = TableInfo.read(connection, "sync_state")
        if (!_infoSyncState.equals(_existingSyncState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_state(com.valvonor.memorycard.core.data.entity.SyncStateEntity).
              | Expected:
              |""".trimMargin() + _infoSyncState + """
              |
              | Found:
              |""".trimMargin() + _existingSyncState)
        }
        // Same pattern for sync_photo_pending. photoId is the sole key column.
        val _columnsSyncPhotoPending: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSyncPhotoPending.put("photoId", TableInfo.Column("photoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncPhotoPending.put("sha256", TableInfo.Column("sha256", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncPhotoPending.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncPhotoPending: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSyncPhotoPending: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncPhotoPending: TableInfo = TableInfo("sync_photo_pending", _columnsSyncPhotoPending, _foreignKeysSyncPhotoPending, _indicesSyncPhotoPending)
        val _existingSyncPhotoPending: TableInfo = TableInfo.read(connection, "sync_photo_pending")
        if (!_infoSyncPhotoPending.equals(_existingSyncPhotoPending)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_photo_pending(com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity).
              | Expected:
              |""".trimMargin() + _infoSyncPhotoPending + """
              |
              | Found:
              |""".trimMargin() + _existingSyncPhotoPending)
        }
        // Reached only when all fourteen tables match, and the null message goes with the success
        // result.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // The delegate is handed to the base class, which calls its methods while opening the file.
    return _openDelegate
  }

  /**
   * Builds the tracker that records which tables a write touched, so observable queries on those
   * tables can re-run.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table here has a full-text shadow table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema defines no views.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Lists all fourteen table names. A write to a table missing from this list would not notify
    // any observer.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "student", "app_settings", "subject", "exam", "homework_session", "reflection_entry", "reflection_photo", "growth_state", "achievement_record", "daily_check_in", "review_log", "sync_shadow", "sync_state", "sync_photo_pending")
  }

  /**
   * Deletes every row but keeps the tables, their indices and the identity row in
   * room_master_table.
   */
  public override fun clearAllTables() {
    // false tells the clear routine that the schema has no foreign keys to handle. The table names
    // must match the CREATE statements.
    super.performClear(false, "student", "app_settings", "subject", "exam", "homework_session", "reflection_entry", "reflection_photo", "growth_state", "achievement_record", "daily_check_in", "review_log", "sync_shadow", "sync_state", "sync_photo_pending")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs. The
   * library checks this map at initialisation so that any required converter has been supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // One entry per DAO, thirteen in all, and each key must match an accessor below.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(StudentDao::class, StudentDao_Impl.requiredConverters)
    _typeConvertersMap.put(AppSettingsDao::class, AppSettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SubjectDao::class, SubjectDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExamDao::class, ExamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeworkSessionDao::class, HomeworkSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReflectionEntryDao::class, ReflectionEntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReflectionPhotoDao::class, ReflectionPhotoDao_Impl.requiredConverters)
    _typeConvertersMap.put(GrowthStateDao::class, GrowthStateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AchievementRecordDao::class, AchievementRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DailyCheckInDao::class, DailyCheckInDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReviewLogDao::class, ReviewLogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BackupDao::class, BackupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SyncDao::class, SyncDao_Impl.getRequiredConverters())
    // The map is built again on every call.
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // A new empty set is returned on each call.
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so version steps must come from migrations passed in when the
   * database is built, or from fallback.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Always empty, whatever autoMigrationSpecs contains.
    return _autoMigrations
  }

  /**
   * Every call returns the same StudentDao instance once the lazy is initialised.
   */
  public override fun studentDao(): StudentDao = _studentDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun appSettingsDao(): AppSettingsDao = _appSettingsDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun subjectDao(): SubjectDao = _subjectDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun examDao(): ExamDao = _examDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun homeworkSessionDao(): HomeworkSessionDao = _homeworkSessionDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun reflectionEntryDao(): ReflectionEntryDao = _reflectionEntryDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun reflectionPhotoDao(): ReflectionPhotoDao = _reflectionPhotoDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun growthStateDao(): GrowthStateDao = _growthStateDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun achievementRecordDao(): AchievementRecordDao = _achievementRecordDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun dailyCheckInDao(): DailyCheckInDao = _dailyCheckInDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun reviewLogDao(): ReviewLogDao = _reviewLogDao.value

  /**
   * Same shared instance on every call.
   */
  public override fun backupDao(): BackupDao = _backupDao.value

  /**
   * Same shared instance on every call. This is the last of the thirteen accessors, one for each
   * lazy field.
   */
  public override fun syncDao(): SyncDao = _syncDao.value
}
