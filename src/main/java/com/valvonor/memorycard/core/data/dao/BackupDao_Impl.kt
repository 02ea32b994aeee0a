/*
 * Moves the rows of eleven study tables into and out of entity lists, and removes sync records
 * left behind by photos. For each table there is a reader that returns every row ordered by id, an
 * inserter that writes a list back, and a delete that empties the table. Photo rows are split:
 * their metadata is read in one query, the ids of photos that carry image bytes in another, and
 * each image's bytes one id at a time. All work runs through Room's performSuspending. Reads use a
 * read-only connection with no transaction, and every insert or delete runs on a writable
 * connection inside a transaction. Booleans are stored as 1 or 0, nullable fields as SQL NULL, and
 * one tag list as a single text value; the readers undo all three mappings.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.StringListConverter
import com.valvonor.memorycard.core.data.entity.AchievementRecordEntity
import com.valvonor.memorycard.core.data.entity.AppSettingsEntity
import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity
import com.valvonor.memorycard.core.data.entity.ExamEntity
import com.valvonor.memorycard.core.data.entity.GrowthStateEntity
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.ReviewLogEntity
import com.valvonor.memorycard.core.data.entity.StudentEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity

import kotlin.reflect.KClass

/**
 * Implements the abstract BackupDao over one RoomDatabase. The constructor only stores the
 * database and builds eleven insert adapters and one StringListConverter, so no SQL runs until a
 * method is called. Every method is a suspend function that passes a lambda to performSuspending.
 * That lambda prepares its statement on the borrowed connection and closes it in finally, before
 * the connection is handed back. All fields are assigned once, in init or at declaration, and
 * never reassigned.
 */
@Suppress("UNCHECKED_CAST", "LOCAL_VARIABLE_EXPECTED_LABEL", "LOCAL_VARIABLE_LABEL", "REDUNDANT_LABEL", "UNREACHABLE_CODE")
class BackupDao_Impl(
  __db: RoomDatabase,
) : BackupDao() {
  /**
   * The database whose connections every method borrows through performSuspending. It is copied
   * from the constructor parameter of the same name in init, before any adapter is built.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter for the student table. Its SQL lists fourteen columns, and its bind step fills
   * placeholders 1 to 14 in that same order.
   */
  private val __insertAdapterOfStudentEntity: EntityInsertAdapter<StudentEntity>

  /**
   * Insert adapter for app_settings, covering eighteen columns in the order of its SQL list.
   */
  private val __insertAdapterOfAppSettingsEntity: EntityInsertAdapter<AppSettingsEntity>

  /**
   * Insert adapter for growth_state, covering eighteen columns. Several of them are nullable Long
   * values that bind as NULL when absent.
   */
  private val __insertAdapterOfGrowthStateEntity: EntityInsertAdapter<GrowthStateEntity>

  /**
   * Insert adapter for achievement_record, covering six columns. The last one, growthStateId, is
   * nullable.
   */
  private val __insertAdapterOfAchievementRecordEntity: EntityInsertAdapter<AchievementRecordEntity>

  /**
   * Insert adapter for daily_check_in, covering five columns.
   */
  private val __insertAdapterOfDailyCheckInEntity: EntityInsertAdapter<DailyCheckInEntity>

  /**
   * Insert adapter for subject, covering nine columns, one of which is named order.
   */
  private val __insertAdapterOfSubjectEntity: EntityInsertAdapter<SubjectEntity>

  /**
   * Insert adapter for exam, covering seven columns. The last one, prepStartDate, is nullable.
   */
  private val __insertAdapterOfExamEntity: EntityInsertAdapter<ExamEntity>

  /**
   * Insert adapter for homework_session, covering twenty-one columns. It is the only adapter that
   * goes through the string-list converter.
   */
  private val __insertAdapterOfHomeworkSessionEntity: EntityInsertAdapter<HomeworkSessionEntity>

  /**
   * Insert adapter for reflection_entry, covering twenty-nine columns. It is the widest row
   * written by this class.
   */
  private val __insertAdapterOfReflectionEntryEntity: EntityInsertAdapter<ReflectionEntryEntity>

  /**
   * Insert adapter for review_log, covering eighteen columns. Most of them are Double values.
   */
  private val __insertAdapterOfReviewLogEntity: EntityInsertAdapter<ReviewLogEntity>

  /**
   * Insert adapter for reflection_photo, covering eight columns including the image BLOB. Only
   * insertPhoto uses it, one row per call.
   */
  private val __insertAdapterOfReflectionPhotoEntity: EntityInsertAdapter<ReflectionPhotoEntity>

  /**
   * Converts learnedTagNames to one text column on insert with fromList, and back to a list on
   * read with toList. The same instance serves both directions, so the two functions must stay
   * inverses for a session row to round-trip unchanged.
   */
  private val __stringListConverter: StringListConverter = StringListConverter()
  /**
   * Assigns each val in declaration order. Each adapter is an anonymous EntityInsertAdapter:
   * createQuery returns fixed SQL, and bind writes one entity's fields into the prepared
   * statement. The adapter's insert calls prepare that SQL and run bind once for each entity.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfStudentEntity = object : EntityInsertAdapter<StudentEntity>() {
      // With INSERT OR ABORT, a row whose key already exists fails with a constraint error instead
      // of replacing the old row or being skipped. Restoring ids that are still present therefore
      // needs the table cleared first, for example with deleteAllStudents.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `student` (`id`,`name`,`createdAt`,`learnerStage`,`updatedAt`,`deletedAt`,`stageStartYear`,`stageProgram`,`enrollmentYear`,`avatarEmoji`,`gender`,`birthday`,`avatarImageData`,`ownerID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers start at 1 and follow the column list above. Adding, removing or
      // reordering a column means changing both the SQL and every later index here. Non-null
      // fields bind directly. Each nullable field is read once into a local and bound as either
      // NULL or its value.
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
        // Int? years are widened to Long because SQLite integers are bound as 64-bit. The reader
        // narrows them back with toInt.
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
        // The avatar bytes go in as a BLOB, or as NULL when the entity holds no array. The reader
        // restores a ByteArray only from a non-NULL column.
        val _tmpAvatarImageData: ByteArray? = entity.avatarImageData
        if (_tmpAvatarImageData == null) {
          statement.bindNull(13)
        } else {
          statement.bindBlob(13, _tmpAvatarImageData)
        }
        // ownerID is the only column that findLocalOwnerId reads. Binding NULL here keeps that row
        // out of its result.
        val _tmpOwnerId: String? = entity.ownerID
        if (_tmpOwnerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOwnerId)
        }
      }
    }
    this.__insertAdapterOfAppSettingsEntity = object : EntityInsertAdapter<AppSettingsEntity>() {
      // Eighteen columns and eighteen placeholders. A mismatch between the two counts makes the
      // prepared statement fail when the placeholders are bound.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `app_settings` (`id`,`pomodoroMinutes`,`examPrepMode`,`updatedAt`,`deletedAt`,`theme`,`avatarStyle`,`reviewReminderHour`,`reviewReminderMinute`,`pomodoroAlarmSoundID`,`themeSkinID`,`checkInSoundEnabled`,`homeHeroMode`,`breakMinutes`,`dailyReviewTarget`,`dailyNewCardLimit`,`hapticsEnabled`,`studentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // In this row, only deletedAt and studentId are nullable. Every other field binds without a
      // NULL branch.
      protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.pomodoroMinutes.toLong())
        // SQLite has no boolean type, so true binds as 1 and false as 0. getSettingsForBackup
        // reads any non-zero value as true.
        val _tmp: Int = if (entity.examPrepMode) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDeletedAt)
        }
        // theme, avatarStyle, pomodoroAlarmSoundID, themeSkinID and homeHeroMode are non-null
        // Strings and go straight to bindText.
        statement.bindText(6, entity.theme)
        statement.bindText(7, entity.avatarStyle)
        // The reminder hour and minute, the break length and the two daily limits are Ints widened
        // to Long. Their ranges are not checked here.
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
        // A null studentId binds as NULL rather than as empty text, so queries that test IS NULL
        // can tell the two apart.
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpStudentId)
        }
      }
    }
    this.__insertAdapterOfGrowthStateEntity = object : EntityInsertAdapter<GrowthStateEntity>() {
      // The growth row mixes counters, stored as Ints, with date-like fields, stored as nullable
      // Longs. Both sides are listed in the same order used by GrowthStateEntity's constructor in
      // getGrowthForBackup.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `growth_state` (`id`,`updatedAt`,`deletedAt`,`studentId`,`currentStreak`,`longestStreak`,`lastActiveDate`,`totalXP`,`aiCallDate`,`aiCallCount`,`reviewCount`,`makeupCards`,`pendingMakeupCardCelebration`,`lastCheckInCelebrationDate`,`todayXP`,`todayXPDate`,`dailyReviewBonusDate`,`chestBonusDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders 1 to 4 carry the keys and deletion mark. From 5 onward come streaks, XP, call
      // counts and per-day dates.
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
        // currentStreak, longestStreak, totalXP, aiCallCount, reviewCount, makeupCards and todayXP
        // are Ints widened to Long. None of them has a NULL branch.
        statement.bindLong(5, entity.currentStreak.toLong())
        statement.bindLong(6, entity.longestStreak.toLong())
        // Each nullable date (lastActiveDate, aiCallDate, lastCheckInCelebrationDate, todayXPDate,
        // dailyReviewBonusDate, chestBonusDate) gets its own NULL check. A null here comes back as
        // null, not as 0.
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
        // pendingMakeupCardCelebration is stored as 1 or 0, like every other Boolean in this
        // class.
        val _tmp: Int = if (entity.pendingMakeupCardCelebration) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpLastCheckInCelebrationDate: Long? = entity.lastCheckInCelebrationDate
        if (_tmpLastCheckInCelebrationDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastCheckInCelebrationDate)
        }
        statement.bindLong(15, entity.todayXP.toLong())
        val _tmpTodayXpDate: Long? = entity.todayXPDate
        if (_tmpTodayXpDate == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpTodayXpDate)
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
    }
    this.__insertAdapterOfAchievementRecordEntity = object :
        EntityInsertAdapter<AchievementRecordEntity>() {
      // Six columns. growthStateId may be NULL, while badgeID and earnedAt are always bound.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `achievement_record` (`id`,`updatedAt`,`deletedAt`,`badgeID`,`earnedAt`,`growthStateId`) VALUES (?,?,?,?,?,?)"

      // badgeID is non-null text, and earnedAt is a non-null Long bound directly at position 5.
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
        // A null growthStateId binds as NULL, and getAchievementsForBackup restores it as null.
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGrowthStateId)
        }
      }
    }
    this.__insertAdapterOfDailyCheckInEntity = object : EntityInsertAdapter<DailyCheckInEntity>() {
      // Five columns. day is a plain Long with no NULL branch, and growthStateId is nullable.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `daily_check_in` (`id`,`updatedAt`,`deletedAt`,`day`,`growthStateId`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DailyCheckInEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        // day binds exactly as given. Any meaning of the number belongs to the entity.
        statement.bindLong(4, entity.day)
        val _tmpGrowthStateId: String? = entity.growthStateId
        if (_tmpGrowthStateId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpGrowthStateId)
        }
      }
    }
    this.__insertAdapterOfSubjectEntity = object : EntityInsertAdapter<SubjectEntity>() {
      // Every column name is quoted in backticks. One of them, order, is also an SQL keyword and
      // would not parse unquoted in this INSERT.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `subject` (`id`,`updatedAt`,`deletedAt`,`name`,`iconEmoji`,`colorKey`,`order`,`isArchived`,`examId`) VALUES (?,?,?,?,?,?,?,?,?)"

      // name, iconEmoji and colorKey are non-null text. order and isArchived are integers, and
      // examId may be NULL.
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
        // order is an Int widened to Long, and the reader narrows it back with toInt.
        statement.bindLong(7, entity.order.toLong())
        // isArchived is stored as 1 or 0 and read back as true for any non-zero value.
        val _tmp: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpExamId: String? = entity.examId
        if (_tmpExamId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpExamId)
        }
      }
    }
    this.__insertAdapterOfExamEntity = object : EntityInsertAdapter<ExamEntity>() {
      // Seven columns. date and createdAt are required Longs, and prepStartDate may be NULL.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `exam` (`id`,`updatedAt`,`deletedAt`,`name`,`date`,`createdAt`,`prepStartDate`) VALUES (?,?,?,?,?,?,?)"

      // name is bound as text at position 4. date and createdAt follow as Longs at positions 5 and
      // 6.
      protected override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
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
        // A missing prep start date is stored as NULL, not as 0, so readers can tell "unset" apart
        // from the epoch value 0.
        val _tmpPrepStartDate: Long? = entity.prepStartDate
        if (_tmpPrepStartDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPrepStartDate)
        }
      }
    }
    this.__insertAdapterOfHomeworkSessionEntity = object :
        EntityInsertAdapter<HomeworkSessionEntity>() {
      // Twenty-one columns. Column 20, learnedTagNames, holds a list that has been converted to
      // one text value.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `homework_session` (`id`,`updatedAt`,`deletedAt`,`subjectId`,`studentId`,`date`,`createdAt`,`completedAt`,`status`,`sourceRaw`,`goalText`,`focusSeconds`,`pomodoroCount`,`goalCompleted`,`reachedReflection`,`pendingSparks`,`learnedText`,`unclearText`,`questionText`,`learnedTagNames`,`importGroupName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Of the session's ids, subjectId and studentId are nullable; completedAt and sourceRaw are
      // too. status, goalText and the four text fields near the end are non-null.
      protected override fun bind(statement: SQLiteStatement, entity: HomeworkSessionEntity) {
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
        // focusSeconds and pomodoroCount are Ints widened to Long, with no NULL branch.
        statement.bindLong(12, entity.focusSeconds.toLong())
        statement.bindLong(13, entity.pomodoroCount.toLong())
        // goalCompleted is a nullable Boolean, so it has three stored forms: NULL for null, 1 for
        // true and 0 for false. The reader maps NULL back to null rather than false, which keeps
        // the three cases apart.
        val _tmp: Int? = entity.goalCompleted?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp.toLong())
        }
        // reachedReflection is a non-null Boolean, so it always binds as 1 or 0.
        val _tmp_1: Int = if (entity.reachedReflection) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        statement.bindText(16, entity.pendingSparks)
        statement.bindText(17, entity.learnedText)
        statement.bindText(18, entity.unclearText)
        statement.bindText(19, entity.questionText)
        // The list is turned into one string by fromList before binding, so the column always
        // holds text even for an empty list. getSessionsForBackup reverses it with toList.
        val _tmp_2: String = __stringListConverter.fromList(entity.learnedTagNames)
        statement.bindText(20, _tmp_2)
        statement.bindText(21, entity.importGroupName)
      }
    }
    this.__insertAdapterOfReflectionEntryEntity = object :
        EntityInsertAdapter<ReflectionEntryEntity>() {
      // Twenty-nine columns, covering the entry text and state, review timestamps, seven fsrs
      // fields, the two format flags, introducedAt and leechDismissedLapses.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `reflection_entry` (`id`,`updatedAt`,`deletedAt`,`sessionId`,`text`,`kind`,`inReview`,`createdAt`,`answer`,`resolvedAt`,`quizPrompt`,`quizPromptAwardedAt`,`reviewStage`,`nextReviewDate`,`lastReviewedAt`,`mastery`,`masteredAt`,`fsrsStability`,`fsrsDifficulty`,`fsrsScheduledDays`,`fsrsElapsedDays`,`fsrsReps`,`fsrsLapses`,`fsrsStateRaw`,`fsrsLearningSteps`,`isMarkdown`,`isReversible`,`introducedAt`,`leechDismissedLapses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The nullable fields here are deletedAt, sessionId, answer, resolvedAt,
      // quizPromptAwardedAt, nextReviewDate, lastReviewedAt, masteredAt and introducedAt. Every
      // other field binds without a NULL branch.
      protected override fun bind(statement: SQLiteStatement, entity: ReflectionEntryEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpSessionId: String? = entity.sessionId
        if (_tmpSessionId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSessionId)
        }
        // text, kind, quizPrompt and mastery are non-null Strings. Only answer among the text
        // fields may be NULL.
        statement.bindText(5, entity.text)
        statement.bindText(6, entity.kind)
        // inReview is stored as 1 or 0 at position 7.
        val _tmp: Int = if (entity.inReview) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.createdAt)
        val _tmpAnswer: String? = entity.answer
        if (_tmpAnswer == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAnswer)
        }
        val _tmpResolvedAt: Long? = entity.resolvedAt
        if (_tmpResolvedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpResolvedAt)
        }
        statement.bindText(11, entity.quizPrompt)
        val _tmpQuizPromptAwardedAt: Long? = entity.quizPromptAwardedAt
        if (_tmpQuizPromptAwardedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpQuizPromptAwardedAt)
        }
        // reviewStage is a non-null Int. nextReviewDate and lastReviewedAt after it are nullable
        // Longs.
        statement.bindLong(13, entity.reviewStage.toLong())
        val _tmpNextReviewDate: Long? = entity.nextReviewDate
        if (_tmpNextReviewDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpNextReviewDate)
        }
        val _tmpLastReviewedAt: Long? = entity.lastReviewedAt
        if (_tmpLastReviewedAt == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpLastReviewedAt)
        }
        statement.bindText(16, entity.mastery)
        val _tmpMasteredAt: Long? = entity.masteredAt
        if (_tmpMasteredAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpMasteredAt)
        }
        // The four fsrs values here are Doubles bound as REAL, so fractional values such as 2.5
        // survive the round trip.
        statement.bindDouble(18, entity.fsrsStability)
        statement.bindDouble(19, entity.fsrsDifficulty)
        statement.bindDouble(20, entity.fsrsScheduledDays)
        statement.bindDouble(21, entity.fsrsElapsedDays)
        // fsrsReps, fsrsLapses, fsrsStateRaw and fsrsLearningSteps are Ints widened to Long.
        // fsrsStateRaw is stored as a bare number; its meaning is left to the entity.
        statement.bindLong(22, entity.fsrsReps.toLong())
        statement.bindLong(23, entity.fsrsLapses.toLong())
        statement.bindLong(24, entity.fsrsStateRaw.toLong())
        statement.bindLong(25, entity.fsrsLearningSteps.toLong())
        // isMarkdown and isReversible are stored as 1 or 0, at positions 26 and 27.
        val _tmp_1: Int = if (entity.isMarkdown) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isReversible) 1 else 0
        statement.bindLong(27, _tmp_2.toLong())
        // introducedAt may be NULL, and the reader restores it as null.
        val _tmpIntroducedAt: Long? = entity.introducedAt
        if (_tmpIntroducedAt == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmpIntroducedAt)
        }
        // leechDismissedLapses is a non-null Int and is the last placeholder, number 29.
        statement.bindLong(29, entity.leechDismissedLapses.toLong())
      }
    }
    this.__insertAdapterOfReviewLogEntity = object : EntityInsertAdapter<ReviewLogEntity>() {
      // Eighteen columns. Only deletedAt may be NULL; every other field is required.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `review_log` (`id`,`updatedAt`,`deletedAt`,`cardID`,`reviewedAt`,`rating`,`elapsedDays`,`stabilityBefore`,`difficultyBefore`,`stateBefore`,`retrievabilityPredicted`,`stabilityAfter`,`difficultyAfter`,`scheduledDays`,`stateAfter`,`requestRetention`,`maximumInterval`,`undone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // cardID is non-null text, and reviewedAt is a non-null Long.
      protected override fun bind(statement: SQLiteStatement, entity: ReviewLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.cardID)
        statement.bindLong(5, entity.reviewedAt)
        // rating, stateBefore and stateAfter are Ints stored as integers. elapsedDays, the
        // stability and difficulty pairs, retrievabilityPredicted, scheduledDays, requestRetention
        // and maximumInterval are Doubles stored as REAL.
        statement.bindLong(6, entity.rating.toLong())
        statement.bindDouble(7, entity.elapsedDays)
        statement.bindDouble(8, entity.stabilityBefore)
        statement.bindDouble(9, entity.difficultyBefore)
        statement.bindLong(10, entity.stateBefore.toLong())
        statement.bindDouble(11, entity.retrievabilityPredicted)
        statement.bindDouble(12, entity.stabilityAfter)
        statement.bindDouble(13, entity.difficultyAfter)
        statement.bindDouble(14, entity.scheduledDays)
        statement.bindLong(15, entity.stateAfter.toLong())
        statement.bindDouble(16, entity.requestRetention)
        statement.bindDouble(17, entity.maximumInterval)
        // undone is stored as 1 or 0 in the last placeholder.
        val _tmp: Int = if (entity.undone) 1 else 0
        statement.bindLong(18, _tmp.toLong())
      }
    }
    this.__insertAdapterOfReflectionPhotoEntity = object :
        EntityInsertAdapter<ReflectionPhotoEntity>() {
      // Eight columns including imageData. This is the only insert that writes photo bytes.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `reflection_photo` (`id`,`updatedAt`,`deletedAt`,`entryId`,`imageData`,`sortIndex`,`createdAt`,`isQuizPrompt`) VALUES (?,?,?,?,?,?,?,?)"

      // entryId and imageData are nullable. sortIndex, createdAt and isQuizPrompt are required.
      protected override fun bind(statement: SQLiteStatement, entity: ReflectionPhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpEntryId: String? = entity.entryId
        if (_tmpEntryId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEntryId)
        }
        // A photo without bytes stores NULL, and getPhotoIdsWithBytes leaves such rows out.
        val _tmpImageData: ByteArray? = entity.imageData
        if (_tmpImageData == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpImageData)
        }
        // sortIndex is an Int widened to Long.
        statement.bindLong(6, entity.sortIndex.toLong())
        statement.bindLong(7, entity.createdAt)
        // isQuizPrompt is stored as 1 or 0 at position 8.
        val _tmp: Int = if (entity.isQuizPrompt) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
  }

  /**
   * Writes the whole list inside one transaction, because the flags false and true ask
   * performSuspending for a writable connection with a transaction. The adapter prepares its
   * statement once and runs bind and step for each row. If any row raises a constraint error, the
   * exception leaves the lambda and the transaction is rolled back, so no row from that list
   * remains. An empty list inserts nothing.
   */
  public override suspend fun insertStudents(rows: List<StudentEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfStudentEntity.insert(_connection, rows)
    }
  }

  /**
   * Same single-transaction insert, applied to app_settings rows. A repeated id, either within the
   * list or against a row already in the table, aborts the whole list.
   */
  public override suspend fun insertSettings(rows: List<AppSettingsEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppSettingsEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts growth_state rows in one transaction. A conflicting id rolls back the entire list.
   */
  public override suspend fun insertGrowth(rows: List<GrowthStateEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfGrowthStateEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts achievement_record rows in one transaction, with the same rollback of the whole list
   * on any conflict.
   */
  public override suspend fun insertAchievements(rows: List<AchievementRecordEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAchievementRecordEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts daily_check_in rows in one transaction, with the same all-or-nothing rule.
   */
  public override suspend fun insertDailyCheckIns(rows: List<DailyCheckInEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfDailyCheckInEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts subject rows in one transaction. If any row conflicts, none is kept.
   */
  public override suspend fun insertSubjects(rows: List<SubjectEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfSubjectEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts exam rows in one transaction. If any row conflicts, none is kept.
   */
  public override suspend fun insertExams(rows: List<ExamEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfExamEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts homework_session rows in one transaction. Each row's tag list passes through the
   * converter during bind.
   */
  public override suspend fun insertSessions(rows: List<HomeworkSessionEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfHomeworkSessionEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts reflection_entry rows in one transaction. These are the widest rows written here.
   */
  public override suspend fun insertEntries(rows: List<ReflectionEntryEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfReflectionEntryEntity.insert(_connection, rows)
    }
  }

  /**
   * Inserts review_log rows in one transaction, with the same rollback on any conflict.
   */
  public override suspend fun insertReviewLogs(rows: List<ReviewLogEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfReviewLogEntity.insert(_connection, rows)
    }
  }

  /**
   * Takes a single photo, not a list, and uses the adapter's one-entity insert. Each call is
   * therefore its own transaction, so a failure on one photo does not undo photos inserted by
   * earlier calls.
   */
  public override suspend fun insertPhoto(row: ReflectionPhotoEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfReflectionPhotoEntity.insert(_connection, row)
    }
  }

  /**
   * Reads every student row ordered by id. Soft-deleted rows are included because nothing filters
   * on deletedAt. The flags true and false ask performSuspending for a read-only connection
   * without a transaction.
   */
  public override suspend fun getStudentsForBackup(): List<StudentEntity> {
    val _sql: String = "SELECT * FROM student ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Column positions are looked up by name once, before the loop, so the result does not
      // depend on the column order of SELECT *. A column missing from the table throws here,
      // before any row is read.
      try {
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
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerID")
        // The list starts empty. An empty table returns an empty list, never null.
        val _result: MutableList<StudentEntity> = mutableListOf()
        // step moves to the next row and returns false once no row is left. Each pass builds one
        // entity from the current row.
        while (_stmt.step()) {
          val _item: StudentEntity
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
            // Stored integers are read as Long and narrowed with toInt, which keeps only the low
            // 32 bits. For example, a stored 4294967297 comes back as 1.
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
            // getBlob is reached only for non-NULL columns, so an absent avatar stays null instead
            // of becoming an empty array.
            _tmpAvatarImageData = _stmt.getBlob(_columnIndexOfAvatarImageData)
          }
          val _tmpOwnerId: String?
          if (_stmt.isNull(_columnIndexOfOwnerId)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          }
          // The arguments are positional and must follow StudentEntity's constructor order. Here
          // that order matches the insert column list, so a row read here can be passed straight
          // to insertStudents.
          _item =
              StudentEntity(_tmpId,_tmpName,_tmpCreatedAt,_tmpLearnerStage,_tmpUpdatedAt,_tmpDeletedAt,_tmpStageStartYear,_tmpStageProgram,_tmpEnrollmentYear,_tmpAvatarEmoji,_tmpGender,_tmpBirthday,_tmpAvatarImageData,_tmpOwnerId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a getter or constructor throws, and
        // it does so before performSuspending gets the connection back.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ownerID of the student with the lowest id among rows that are not soft-deleted and
   * whose ownerID is neither NULL nor empty text. It returns null when no row qualifies. Example:
   * rows a with ownerID '' and b with ownerID 'x' but deletedAt set are both skipped, and row c
   * with ownerID 'y' yields 'y'.
   */
  public override suspend fun findLocalOwnerId(): String? {
    // LIMIT 1 after ORDER BY id fixes which row wins when several students carry an owner, so
    // repeated calls on unchanged data return the same value.
    val _sql: String =
        "SELECT ownerID FROM student WHERE deletedAt IS NULL AND ownerID IS NOT NULL AND ownerID <> '' ORDER BY id ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step is enough, because the query returns at most one row.
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          // No matching row gives null, the same result as a NULL column, so callers see one "no
          // owner" value.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every app_settings row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction.
   */
  public override suspend fun getSettingsForBackup(): List<AppSettingsEntity> {
    val _sql: String = "SELECT * FROM app_settings ORDER BY id ASC"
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
        val _columnIndexOfReviewReminderHour: Int = getColumnIndexOrThrow(_stmt, "reviewReminderHour")
        val _columnIndexOfReviewReminderMinute: Int = getColumnIndexOrThrow(_stmt, "reviewReminderMinute")
        val _columnIndexOfPomodoroAlarmSoundId: Int = getColumnIndexOrThrow(_stmt, "pomodoroAlarmSoundID")
        val _columnIndexOfThemeSkinId: Int = getColumnIndexOrThrow(_stmt, "themeSkinID")
        val _columnIndexOfCheckInSoundEnabled: Int = getColumnIndexOrThrow(_stmt, "checkInSoundEnabled")
        val _columnIndexOfHomeHeroMode: Int = getColumnIndexOrThrow(_stmt, "homeHeroMode")
        val _columnIndexOfBreakMinutes: Int = getColumnIndexOrThrow(_stmt, "breakMinutes")
        val _columnIndexOfDailyReviewTarget: Int = getColumnIndexOrThrow(_stmt, "dailyReviewTarget")
        val _columnIndexOfDailyNewCardLimit: Int = getColumnIndexOrThrow(_stmt, "dailyNewCardLimit")
        val _columnIndexOfHapticsEnabled: Int = getColumnIndexOrThrow(_stmt, "hapticsEnabled")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        // An empty table yields an empty list. The loop below adds one entity per row.
        val _result: MutableList<AppSettingsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppSettingsEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPomodoroMinutes: Int
          // Each Int setting is read as Long and narrowed with toInt. The value is not checked, so
          // an out-of-range hour or minute comes back exactly as stored.
          _tmpPomodoroMinutes = _stmt.getLong(_columnIndexOfPomodoroMinutes).toInt()
          val _tmpExamPrepMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfExamPrepMode).toInt()
          // Any non-zero integer reads as true. A stored 2 reads back as true, and writing it back
          // through insertSettings stores 1.
          _tmpExamPrepMode = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpTheme: String
          _tmpTheme = _stmt.getText(_columnIndexOfTheme)
          val _tmpAvatarStyle: String
          _tmpAvatarStyle = _stmt.getText(_columnIndexOfAvatarStyle)
          val _tmpReviewReminderHour: Int
          _tmpReviewReminderHour = _stmt.getLong(_columnIndexOfReviewReminderHour).toInt()
          val _tmpReviewReminderMinute: Int
          _tmpReviewReminderMinute = _stmt.getLong(_columnIndexOfReviewReminderMinute).toInt()
          val _tmpPomodoroAlarmSoundId: String
          _tmpPomodoroAlarmSoundId = _stmt.getText(_columnIndexOfPomodoroAlarmSoundId)
          val _tmpThemeSkinId: String
          _tmpThemeSkinId = _stmt.getText(_columnIndexOfThemeSkinId)
          val _tmpCheckInSoundEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCheckInSoundEnabled).toInt()
          _tmpCheckInSoundEnabled = _tmp_1 != 0
          val _tmpHomeHeroMode: String
          _tmpHomeHeroMode = _stmt.getText(_columnIndexOfHomeHeroMode)
          val _tmpBreakMinutes: Int
          _tmpBreakMinutes = _stmt.getLong(_columnIndexOfBreakMinutes).toInt()
          val _tmpDailyReviewTarget: Int
          _tmpDailyReviewTarget = _stmt.getLong(_columnIndexOfDailyReviewTarget).toInt()
          val _tmpDailyNewCardLimit: Int
          _tmpDailyNewCardLimit = _stmt.getLong(_columnIndexOfDailyNewCardLimit).toInt()
          val _tmpHapticsEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHapticsEnabled).toInt()
          _tmpHapticsEnabled = _tmp_2 != 0
          val _tmpStudentId: String?
          if (_stmt.isNull(_columnIndexOfStudentId)) {
            _tmpStudentId = null
          } else {
            _tmpStudentId = _stmt.getText(_columnIndexOfStudentId)
          }
          // The AppSettingsEntity constructor takes its eighteen arguments in the same order as
          // the insert adapter's columns.
          _item =
              AppSettingsEntity(_tmpId,_tmpPomodoroMinutes,_tmpExamPrepMode,_tmpUpdatedAt,_tmpDeletedAt,_tmpTheme,_tmpAvatarStyle,_tmpReviewReminderHour,_tmpReviewReminderMinute,_tmpPomodoroAlarmSoundId,_tmpThemeSkinId,_tmpCheckInSoundEnabled,_tmpHomeHeroMode,_tmpBreakMinutes,_tmpDailyReviewTarget,_tmpDailyNewCardLimit,_tmpHapticsEnabled,_tmpStudentId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every growth_state row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction.
   */
  public override suspend fun getGrowthForBackup(): List<GrowthStateEntity> {
    val _sql: String = "SELECT * FROM growth_state ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "currentStreak")
        val _columnIndexOfLongestStreak: Int = getColumnIndexOrThrow(_stmt, "longestStreak")
        val _columnIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_stmt, "lastActiveDate")
        val _columnIndexOfTotalXp: Int = getColumnIndexOrThrow(_stmt, "totalXP")
        val _columnIndexOfAiCallDate: Int = getColumnIndexOrThrow(_stmt, "aiCallDate")
        val _columnIndexOfAiCallCount: Int = getColumnIndexOrThrow(_stmt, "aiCallCount")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfMakeupCards: Int = getColumnIndexOrThrow(_stmt, "makeupCards")
        // The long column name is looked up once, like every other name here. A rename in the
        // table without a matching change here throws before the first row is read.
        val _columnIndexOfPendingMakeupCardCelebration: Int = getColumnIndexOrThrow(_stmt, "pendingMakeupCardCelebration")
        val _columnIndexOfLastCheckInCelebrationDate: Int = getColumnIndexOrThrow(_stmt, "lastCheckInCelebrationDate")
        val _columnIndexOfTodayXp: Int = getColumnIndexOrThrow(_stmt, "todayXP")
        val _columnIndexOfTodayXpDate: Int = getColumnIndexOrThrow(_stmt, "todayXPDate")
        val _columnIndexOfDailyReviewBonusDate: Int = getColumnIndexOrThrow(_stmt, "dailyReviewBonusDate")
        val _columnIndexOfChestBonusDate: Int = getColumnIndexOrThrow(_stmt, "chestBonusDate")
        val _result: MutableList<GrowthStateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GrowthStateEntity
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
          val _tmpTotalXp: Int
          // totalXP is narrowed from Long to Int. Values written through insertGrowth started as
          // Ints, so they read back unchanged.
          _tmpTotalXp = _stmt.getLong(_columnIndexOfTotalXp).toInt()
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
          // pendingMakeupCardCelebration becomes true for any non-zero stored value.
          _tmpPendingMakeupCardCelebration = _tmp != 0
          val _tmpLastCheckInCelebrationDate: Long?
          if (_stmt.isNull(_columnIndexOfLastCheckInCelebrationDate)) {
            _tmpLastCheckInCelebrationDate = null
          } else {
            // Each nullable date is checked with isNull before getLong, so NULL becomes null
            // instead of 0.
            _tmpLastCheckInCelebrationDate = _stmt.getLong(_columnIndexOfLastCheckInCelebrationDate)
          }
          val _tmpTodayXp: Int
          _tmpTodayXp = _stmt.getLong(_columnIndexOfTodayXp).toInt()
          val _tmpTodayXpDate: Long?
          if (_stmt.isNull(_columnIndexOfTodayXpDate)) {
            _tmpTodayXpDate = null
          } else {
            _tmpTodayXpDate = _stmt.getLong(_columnIndexOfTodayXpDate)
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
          // The eighteen constructor arguments follow the insert column order, so a list read here
          // can be passed back to insertGrowth as it is.
          _item =
              GrowthStateEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpStudentId,_tmpCurrentStreak,_tmpLongestStreak,_tmpLastActiveDate,_tmpTotalXp,_tmpAiCallDate,_tmpAiCallCount,_tmpReviewCount,_tmpMakeupCards,_tmpPendingMakeupCardCelebration,_tmpLastCheckInCelebrationDate,_tmpTodayXp,_tmpTodayXpDate,_tmpDailyReviewBonusDate,_tmpChestBonusDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every achievement_record row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction.
   */
  public override suspend fun getAchievementsForBackup(): List<AchievementRecordEntity> {
    val _sql: String = "SELECT * FROM achievement_record ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfBadgeId: Int = getColumnIndexOrThrow(_stmt, "badgeID")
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
          val _tmpBadgeId: String
          // badgeID is read with getText and no NULL check, because the entity field is non-null.
          _tmpBadgeId = _stmt.getText(_columnIndexOfBadgeId)
          val _tmpEarnedAt: Long
          _tmpEarnedAt = _stmt.getLong(_columnIndexOfEarnedAt)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          // The six constructor arguments are in the same order as the insert adapter's columns.
          _item =
              AchievementRecordEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpBadgeId,_tmpEarnedAt,_tmpGrowthStateId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every daily_check_in row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction.
   */
  public override suspend fun getDailyCheckInsForBackup(): List<DailyCheckInEntity> {
    val _sql: String = "SELECT * FROM daily_check_in ORDER BY id ASC"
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
          // day is read as a full Long with no narrowing, unlike the Int fields elsewhere in this
          // class.
          _tmpDay = _stmt.getLong(_columnIndexOfDay)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          _item =
              DailyCheckInEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpDay,_tmpGrowthStateId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every subject row ordered by id, including soft-deleted and archived ones, on a
   * read-only connection without a transaction.
   */
  public override suspend fun getSubjectsForBackup(): List<SubjectEntity> {
    val _sql: String = "SELECT * FROM subject ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIconEmoji: Int = getColumnIndexOrThrow(_stmt, "iconEmoji")
        val _columnIndexOfColorKey: Int = getColumnIndexOrThrow(_stmt, "colorKey")
        // The keyword column order is found by name through getColumnIndexOrThrow, so this read
        // needs no quoting.
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfExamId: Int = getColumnIndexOrThrow(_stmt, "examId")
        val _result: MutableList<SubjectEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SubjectEntity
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
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIconEmoji: String
          _tmpIconEmoji = _stmt.getText(_columnIndexOfIconEmoji)
          val _tmpColorKey: String
          _tmpColorKey = _stmt.getText(_columnIndexOfColorKey)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpIsArchived: Boolean
          val _tmp: Int
          // isArchived is stored as an integer and becomes true for any non-zero value.
          _tmp = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp != 0
          val _tmpExamId: String?
          if (_stmt.isNull(_columnIndexOfExamId)) {
            _tmpExamId = null
          } else {
            _tmpExamId = _stmt.getText(_columnIndexOfExamId)
          }
          _item =
              SubjectEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpName,_tmpIconEmoji,_tmpColorKey,_tmpOrder,_tmpIsArchived,_tmpExamId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every exam row ordered by id, including soft-deleted ones, on a read-only connection
   * without a transaction.
   */
  public override suspend fun getExamsForBackup(): List<ExamEntity> {
    val _sql: String = "SELECT * FROM exam ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfPrepStartDate: Int = getColumnIndexOrThrow(_stmt, "prepStartDate")
        val _result: MutableList<ExamEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExamEntity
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
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpPrepStartDate: Long?
          if (_stmt.isNull(_columnIndexOfPrepStartDate)) {
            _tmpPrepStartDate = null
          } else {
            // A NULL prepStartDate stays null. Only a stored number becomes a Long.
            _tmpPrepStartDate = _stmt.getLong(_columnIndexOfPrepStartDate)
          }
          _item =
              ExamEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpName,_tmpDate,_tmpCreatedAt,_tmpPrepStartDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every homework_session row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction. Each row's tag text is turned back into a list.
   */
  public override suspend fun getSessionsForBackup(): List<HomeworkSessionEntity> {
    val _sql: String = "SELECT * FROM homework_session ORDER BY id ASC"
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
          // goalCompleted is rebuilt in two steps: a NULL column gives a null Int, and that
          // becomes a null Boolean. A stored 0 gives false and a stored 1 gives true, so the three
          // states written by insertSessions are all kept.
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
          // toList reverses the fromList call made at insert time. The text is read without a NULL
          // check, because every insert from this class writes a string there.
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          // The twenty-one constructor arguments match the insert column order, with the tag list
          // in position 20.
          _item =
              HomeworkSessionEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every reflection_entry row ordered by id, including soft-deleted ones, on a read-only
   * connection without a transaction.
   */
  public override suspend fun getEntriesForBackup(): List<ReflectionEntryEntity> {
    val _sql: String = "SELECT * FROM reflection_entry ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfInReview: Int = getColumnIndexOrThrow(_stmt, "inReview")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfResolvedAt: Int = getColumnIndexOrThrow(_stmt, "resolvedAt")
        val _columnIndexOfQuizPrompt: Int = getColumnIndexOrThrow(_stmt, "quizPrompt")
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt, "quizPromptAwardedAt")
        val _columnIndexOfReviewStage: Int = getColumnIndexOrThrow(_stmt, "reviewStage")
        val _columnIndexOfNextReviewDate: Int = getColumnIndexOrThrow(_stmt, "nextReviewDate")
        val _columnIndexOfLastReviewedAt: Int = getColumnIndexOrThrow(_stmt, "lastReviewedAt")
        val _columnIndexOfMastery: Int = getColumnIndexOrThrow(_stmt, "mastery")
        val _columnIndexOfMasteredAt: Int = getColumnIndexOrThrow(_stmt, "masteredAt")
        val _columnIndexOfFsrsStability: Int = getColumnIndexOrThrow(_stmt, "fsrsStability")
        val _columnIndexOfFsrsDifficulty: Int = getColumnIndexOrThrow(_stmt, "fsrsDifficulty")
        val _columnIndexOfFsrsScheduledDays: Int = getColumnIndexOrThrow(_stmt, "fsrsScheduledDays")
        val _columnIndexOfFsrsElapsedDays: Int = getColumnIndexOrThrow(_stmt, "fsrsElapsedDays")
        val _columnIndexOfFsrsReps: Int = getColumnIndexOrThrow(_stmt, "fsrsReps")
        val _columnIndexOfFsrsLapses: Int = getColumnIndexOrThrow(_stmt, "fsrsLapses")
        val _columnIndexOfFsrsStateRaw: Int = getColumnIndexOrThrow(_stmt, "fsrsStateRaw")
        val _columnIndexOfFsrsLearningSteps: Int = getColumnIndexOrThrow(_stmt, "fsrsLearningSteps")
        val _columnIndexOfIsMarkdown: Int = getColumnIndexOrThrow(_stmt, "isMarkdown")
        val _columnIndexOfIsReversible: Int = getColumnIndexOrThrow(_stmt, "isReversible")
        val _columnIndexOfIntroducedAt: Int = getColumnIndexOrThrow(_stmt, "introducedAt")
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt, "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReflectionEntryEntity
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
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpInReview: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfInReview).toInt()
          _tmpInReview = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpAnswer: String?
          if (_stmt.isNull(_columnIndexOfAnswer)) {
            _tmpAnswer = null
          } else {
            _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          }
          val _tmpResolvedAt: Long?
          if (_stmt.isNull(_columnIndexOfResolvedAt)) {
            _tmpResolvedAt = null
          } else {
            _tmpResolvedAt = _stmt.getLong(_columnIndexOfResolvedAt)
          }
          val _tmpQuizPrompt: String
          // quizPrompt is non-null text, while its awarded time next to it may be NULL.
          _tmpQuizPrompt = _stmt.getText(_columnIndexOfQuizPrompt)
          val _tmpQuizPromptAwardedAt: Long?
          if (_stmt.isNull(_columnIndexOfQuizPromptAwardedAt)) {
            _tmpQuizPromptAwardedAt = null
          } else {
            _tmpQuizPromptAwardedAt = _stmt.getLong(_columnIndexOfQuizPromptAwardedAt)
          }
          val _tmpReviewStage: Int
          _tmpReviewStage = _stmt.getLong(_columnIndexOfReviewStage).toInt()
          val _tmpNextReviewDate: Long?
          if (_stmt.isNull(_columnIndexOfNextReviewDate)) {
            _tmpNextReviewDate = null
          } else {
            _tmpNextReviewDate = _stmt.getLong(_columnIndexOfNextReviewDate)
          }
          val _tmpLastReviewedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastReviewedAt)) {
            _tmpLastReviewedAt = null
          } else {
            _tmpLastReviewedAt = _stmt.getLong(_columnIndexOfLastReviewedAt)
          }
          val _tmpMastery: String
          _tmpMastery = _stmt.getText(_columnIndexOfMastery)
          val _tmpMasteredAt: Long?
          if (_stmt.isNull(_columnIndexOfMasteredAt)) {
            _tmpMasteredAt = null
          } else {
            _tmpMasteredAt = _stmt.getLong(_columnIndexOfMasteredAt)
          }
          val _tmpFsrsStability: Double
          // The fsrs values are read with getDouble, so fractional values come back as they were
          // stored as REAL.
          _tmpFsrsStability = _stmt.getDouble(_columnIndexOfFsrsStability)
          val _tmpFsrsDifficulty: Double
          _tmpFsrsDifficulty = _stmt.getDouble(_columnIndexOfFsrsDifficulty)
          val _tmpFsrsScheduledDays: Double
          _tmpFsrsScheduledDays = _stmt.getDouble(_columnIndexOfFsrsScheduledDays)
          val _tmpFsrsElapsedDays: Double
          _tmpFsrsElapsedDays = _stmt.getDouble(_columnIndexOfFsrsElapsedDays)
          val _tmpFsrsReps: Int
          _tmpFsrsReps = _stmt.getLong(_columnIndexOfFsrsReps).toInt()
          val _tmpFsrsLapses: Int
          _tmpFsrsLapses = _stmt.getLong(_columnIndexOfFsrsLapses).toInt()
          val _tmpFsrsStateRaw: Int
          // fsrsStateRaw is narrowed to Int exactly as stored. No check limits it to a set of
          // known states.
          _tmpFsrsStateRaw = _stmt.getLong(_columnIndexOfFsrsStateRaw).toInt()
          val _tmpFsrsLearningSteps: Int
          _tmpFsrsLearningSteps = _stmt.getLong(_columnIndexOfFsrsLearningSteps).toInt()
          val _tmpIsMarkdown: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsMarkdown).toInt()
          _tmpIsMarkdown = _tmp_1 != 0
          val _tmpIsReversible: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsReversible).toInt()
          _tmpIsReversible = _tmp_2 != 0
          val _tmpIntroducedAt: Long?
          if (_stmt.isNull(_columnIndexOfIntroducedAt)) {
            _tmpIntroducedAt = null
          } else {
            _tmpIntroducedAt = _stmt.getLong(_columnIndexOfIntroducedAt)
          }
          val _tmpLeechDismissedLapses: Int
          _tmpLeechDismissedLapses = _stmt.getLong(_columnIndexOfLeechDismissedLapses).toInt()
          // The twenty-nine constructor arguments follow the insert column order, so entries read
          // here can be passed back to insertEntries unchanged.
          _item =
              ReflectionEntryEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads every review_log row ordered by id, including soft-deleted and undone ones, on a
   * read-only connection without a transaction.
   */
  public override suspend fun getReviewLogsForBackup(): List<ReviewLogEntity> {
    val _sql: String = "SELECT * FROM review_log ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardID")
        val _columnIndexOfReviewedAt: Int = getColumnIndexOrThrow(_stmt, "reviewedAt")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfElapsedDays: Int = getColumnIndexOrThrow(_stmt, "elapsedDays")
        val _columnIndexOfStabilityBefore: Int = getColumnIndexOrThrow(_stmt, "stabilityBefore")
        val _columnIndexOfDifficultyBefore: Int = getColumnIndexOrThrow(_stmt, "difficultyBefore")
        val _columnIndexOfStateBefore: Int = getColumnIndexOrThrow(_stmt, "stateBefore")
        val _columnIndexOfRetrievabilityPredicted: Int = getColumnIndexOrThrow(_stmt, "retrievabilityPredicted")
        val _columnIndexOfStabilityAfter: Int = getColumnIndexOrThrow(_stmt, "stabilityAfter")
        val _columnIndexOfDifficultyAfter: Int = getColumnIndexOrThrow(_stmt, "difficultyAfter")
        val _columnIndexOfScheduledDays: Int = getColumnIndexOrThrow(_stmt, "scheduledDays")
        val _columnIndexOfStateAfter: Int = getColumnIndexOrThrow(_stmt, "stateAfter")
        val _columnIndexOfRequestRetention: Int = getColumnIndexOrThrow(_stmt, "requestRetention")
        val _columnIndexOfMaximumInterval: Int = getColumnIndexOrThrow(_stmt, "maximumInterval")
        val _columnIndexOfUndone: Int = getColumnIndexOrThrow(_stmt, "undone")
        val _result: MutableList<ReviewLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReviewLogEntity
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
          val _tmpCardId: String
          _tmpCardId = _stmt.getText(_columnIndexOfCardId)
          val _tmpReviewedAt: Long
          _tmpReviewedAt = _stmt.getLong(_columnIndexOfReviewedAt)
          val _tmpRating: Int
          // rating is narrowed to Int. The Double fields around it are read with getDouble,
          // without rounding.
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          val _tmpElapsedDays: Double
          _tmpElapsedDays = _stmt.getDouble(_columnIndexOfElapsedDays)
          val _tmpStabilityBefore: Double
          _tmpStabilityBefore = _stmt.getDouble(_columnIndexOfStabilityBefore)
          val _tmpDifficultyBefore: Double
          _tmpDifficultyBefore = _stmt.getDouble(_columnIndexOfDifficultyBefore)
          val _tmpStateBefore: Int
          _tmpStateBefore = _stmt.getLong(_columnIndexOfStateBefore).toInt()
          val _tmpRetrievabilityPredicted: Double
          _tmpRetrievabilityPredicted = _stmt.getDouble(_columnIndexOfRetrievabilityPredicted)
          val _tmpStabilityAfter: Double
          _tmpStabilityAfter = _stmt.getDouble(_columnIndexOfStabilityAfter)
          val _tmpDifficultyAfter: Double
          _tmpDifficultyAfter = _stmt.getDouble(_columnIndexOfDifficultyAfter)
          val _tmpScheduledDays: Double
          _tmpScheduledDays = _stmt.getDouble(_columnIndexOfScheduledDays)
          val _tmpStateAfter: Int
          _tmpStateAfter = _stmt.getLong(_columnIndexOfStateAfter).toInt()
          val _tmpRequestRetention: Double
          _tmpRequestRetention = _stmt.getDouble(_columnIndexOfRequestRetention)
          val _tmpMaximumInterval: Double
          _tmpMaximumInterval = _stmt.getDouble(_columnIndexOfMaximumInterval)
          val _tmpUndone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUndone).toInt()
          // undone becomes true for any non-zero stored value.
          _tmpUndone = _tmp != 0
          _item =
              ReviewLogEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpCardId,_tmpReviewedAt,_tmpRating,_tmpElapsedDays,_tmpStabilityBefore,_tmpDifficultyBefore,_tmpStateBefore,_tmpRetrievabilityPredicted,_tmpStabilityAfter,_tmpDifficultyAfter,_tmpScheduledDays,_tmpStateAfter,_tmpRequestRetention,_tmpMaximumInterval,_tmpUndone)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads photo rows without imageData, so listing every photo does not load all the image bytes
   * at once; the bytes are fetched per id through getPhotoBytes. Soft-deleted rows are included,
   * ordered by id.
   */
  public override suspend fun getPhotoMetasForBackup(): List<BackupPhotoMeta> {
    // Naming the columns explicitly leaves the BLOB out. The getters below read positions 0 to 6
    // in this same order, so changing the SELECT list means renumbering every index below.
    val _sql: String =
        "SELECT id, updatedAt, deletedAt, entryId, sortIndex, createdAt, isQuizPrompt FROM reflection_photo ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<BackupPhotoMeta> = mutableListOf()
        while (_stmt.step()) {
          val _item: BackupPhotoMeta
          val _tmpId: String
          // Position 0 is id, the first name in the SELECT list. No name lookup is done in this
          // method.
          _tmpId = _stmt.getText(0)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(1)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(2)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(2)
          }
          val _tmpEntryId: String?
          if (_stmt.isNull(3)) {
            _tmpEntryId = null
          } else {
            _tmpEntryId = _stmt.getText(3)
          }
          val _tmpSortIndex: Int
          // Position 4 is sortIndex, narrowed to Int. Position 3 before it is the nullable
          // entryId.
          _tmpSortIndex = _stmt.getLong(4).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(5)
          val _tmpIsQuizPrompt: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(6).toInt()
          _tmpIsQuizPrompt = _tmp != 0
          // BackupPhotoMeta holds every photo field except the bytes, in the same order as the
          // SELECT list.
          _item =
              BackupPhotoMeta(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpEntryId,_tmpSortIndex,_tmpCreatedAt,_tmpIsQuizPrompt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the ids of photos whose imageData is not NULL, soft-deleted rows included. There is no
   * ORDER BY, so the order of the ids is not fixed.
   */
  public override suspend fun getPhotoIdsWithBytes(): List<String> {
    val _sql: String = "SELECT id FROM reflection_photo WHERE imageData IS NOT NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null in two cases that look the same to the caller: no photo has this id, or the photo
   * exists but its imageData is NULL.
   */
  public override suspend fun getPhotoBytes(id: String): ByteArray? {
    val _sql: String = "SELECT imageData FROM reflection_photo WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is bound as a parameter at index 1, never spliced into the SQL text, so any
        // characters in it are matched literally.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: ByteArray?
        if (_stmt.step()) {
          val _tmp: ByteArray?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getBlob(0)
          }
          _result = _tmp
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
   * Deletes sync_shadow rows in the reflection_photo collection whose id no longer exists in
   * reflection_photo, inside a transaction, and returns how many rows were removed. Example:
   * shadows p1, p2 and p3 with only photo p1 present removes p2 and p3 and returns 2.
   */
  public override suspend fun forgetMissingPhotoShadows(): Int {
    // The collection filter limits the delete to photo shadows. Shadows of other collections are
    // never touched, even when their ids are missing from reflection_photo.
    val _sql: String =
        "DELETE FROM sync_shadow WHERE collection = 'reflection_photo' AND id NOT IN (SELECT id FROM reflection_photo)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so step runs it once and its return value is ignored.
        _stmt.step()
        // getTotalChangedRows reads the change count of the last statement on this same
        // connection. It is read before the transaction ends, while no other statement has run in
        // between.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every review_log row, soft-deleted ones included, because there is no WHERE clause. It
   * runs in its own transaction. Being protected, it can be called only from BackupDao or its
   * subclasses.
   */
  protected override suspend fun deleteAllReviewLogs() {
    val _sql: String = "DELETE FROM review_log"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every reflection_photo row together with its bytes. Afterwards getPhotoIdsWithBytes
   * returns an empty list, and sync shadows for those photos become candidates for
   * forgetMissingPhotoShadows.
   */
  protected override suspend fun deleteAllPhotos() {
    val _sql: String = "DELETE FROM reflection_photo"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties reflection_entry, with no filter on deletedAt or on review state. Photo rows are
   * removed separately, by deleteAllPhotos.
   */
  protected override suspend fun deleteAllEntries() {
    val _sql: String = "DELETE FROM reflection_entry"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties homework_session, including sessions that are not completed.
   */
  protected override suspend fun deleteAllSessions() {
    val _sql: String = "DELETE FROM homework_session"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties subject, archived rows included. The keyword column name plays no part, since no
   * column is named here.
   */
  protected override suspend fun deleteAllSubjects() {
    val _sql: String = "DELETE FROM subject"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties exam. The examId values held by subject rows are not changed by this statement.
   */
  protected override suspend fun deleteAllExams() {
    val _sql: String = "DELETE FROM exam"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties achievement_record, whatever growthStateId each row holds.
   */
  protected override suspend fun deleteAllAchievements() {
    val _sql: String = "DELETE FROM achievement_record"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties daily_check_in in one statement, inside its own transaction.
   */
  protected override suspend fun deleteAllDailyCheckIns() {
    val _sql: String = "DELETE FROM daily_check_in"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties growth_state. Achievement and check-in rows are cleared by their own methods.
   */
  protected override suspend fun deleteAllGrowth() {
    val _sql: String = "DELETE FROM growth_state"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties app_settings, every row at once.
   */
  protected override suspend fun deleteAllSettings() {
    val _sql: String = "DELETE FROM app_settings"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties student, so findLocalOwnerId returns null until students are inserted again.
   */
  protected override suspend fun deleteAllStudents() {
    val _sql: String = "DELETE FROM student"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because the one converter used here, StringListConverter, is built by
     * this class itself rather than being passed in.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
