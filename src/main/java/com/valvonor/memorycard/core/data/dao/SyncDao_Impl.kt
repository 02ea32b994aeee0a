/*
 * Stores and reads the rows that a sync process exchanges, on top of a Room database. Insert
 * adapters built once in init turn entities into INSERT OR REPLACE statements for the put methods.
 * The versions, chunk and all methods run SELECTs and rebuild (id, updatedAt) pairs or whole
 * entities column by column. Every write runs in a read-write transaction and every read runs on a
 * read-only connection without one, both through performSuspending. Beside the data tables it
 * keeps a shadow table of (collection, id, updatedAt), a key/value sync_state table and a
 * pending-photo queue, plus UPDATEs that move rows to a new owner id while raising updatedAt.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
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
import com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity
import com.valvonor.memorycard.core.data.entity.SyncShadowEntity
import com.valvonor.memorycard.core.data.entity.SyncStateEntity
import kotlin.reflect.KClass

/**
 * Concrete SyncDao over the RoomDatabase passed to the constructor. All fields are val and are
 * assigned exactly once in init, and every method reaches the database only through
 * performSuspending, which supplies the connection for that single call. The suppressions silence
 * warnings for unchecked casts and for local names that begin with underscores.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class SyncDao_Impl(
  __db: RoomDatabase,
) : SyncDao() {
  /**
   * Database handed in by the constructor; performSuspending takes it to obtain a connection and,
   * for writes, a transaction. The property has the same name as the constructor parameter, which
   * is why init assigns it through this.
   */
  private val __db: RoomDatabase

  /**
   * Single converter instance that turns learnedTagNames into one text column in the
   * homework_session adapter and back into a list in getSessionsChunk. It is constructed here
   * rather than supplied by the database, which is consistent with the empty list returned by
   * getRequiredConverters.
   */
  private val __stringListConverter: StringListConverter

  /**
   * One insert adapter per table, each pairing a fixed INSERT OR REPLACE statement with a bind
   * function. EntityInsertAdapter.insert prepares that statement on the connection it is given,
   * binds the entity and steps it, so the adapters hold no connection of their own and can be
   * shared across calls.
   */
  private val __insertAdapterOfStudentEntity: EntityInsertAdapter<StudentEntity>

  private val __insertAdapterOfAppSettingsEntity: EntityInsertAdapter<AppSettingsEntity>

  private val __insertAdapterOfSubjectEntity: EntityInsertAdapter<SubjectEntity>

  private val __insertAdapterOfExamEntity: EntityInsertAdapter<ExamEntity>

  private val __insertAdapterOfHomeworkSessionEntity: EntityInsertAdapter<HomeworkSessionEntity>

  private val __insertAdapterOfReflectionEntryEntity: EntityInsertAdapter<ReflectionEntryEntity>

  private val __insertAdapterOfReflectionPhotoEntity: EntityInsertAdapter<ReflectionPhotoEntity>

  private val __insertAdapterOfGrowthStateEntity: EntityInsertAdapter<GrowthStateEntity>

  private val __insertAdapterOfAchievementRecordEntity: EntityInsertAdapter<AchievementRecordEntity>

  private val __insertAdapterOfDailyCheckInEntity: EntityInsertAdapter<DailyCheckInEntity>

  private val __insertAdapterOfReviewLogEntity: EntityInsertAdapter<ReviewLogEntity>

  /**
   * Adapter for sync_shadow, the only table that a put method writes as a whole list; see
   * putShadow.
   */
  private val __insertAdapterOfSyncShadowEntity: EntityInsertAdapter<SyncShadowEntity>

  /**
   * Adapter for the sync_state key/value pairs written by putState.
   */
  private val __insertAdapterOfSyncStateEntity: EntityInsertAdapter<SyncStateEntity>

  /**
   * Adapter for the pending-photo queue written by putPendingPhoto.
   */
  private val __insertAdapterOfSyncPhotoPendingEntity: EntityInsertAdapter<SyncPhotoPendingEntity>
  /**
   * Every val is assigned here exactly once. The bind functions read __stringListConverter when
   * they run, not when the adapter objects are built, so the converter only has to be assigned
   * before the first put call, which finishing init guarantees.
   */
  init {
    this.__db = __db
    this.__stringListConverter = StringListConverter()
    // Student rows. INSERT OR REPLACE means that when the new row collides with an existing one on
    // a uniqueness constraint, SQLite deletes the old row and inserts this one, so every listed
    // column is rewritten from the entity and nothing is merged. The fourteen question marks are
    // bound by position in the order of the column list.
    this.__insertAdapterOfStudentEntity = object : EntityInsertAdapter<StudentEntity>() {
      // createQuery returns a constant string; the adapter prepares it on the connection for each
      // insert, so changing the column list here also requires the matching change in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `student` (`id`,`name`,`createdAt`,`learnerStage`,`updatedAt`,`deletedAt`,`stageStartYear`,`stageProgram`,`enrollmentYear`,`avatarEmoji`,`gender`,`birthday`,`avatarImageData`,`ownerID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indexes start at 1 and must follow the column list above. SQLite does not
      // enforce column types, so a shifted index usually stores values in the wrong columns
      // instead of failing, and inserting a column means renumbering every later bind.
      protected override fun bind(statement: SQLiteStatement, entity: StudentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.createdAt)
        // Nullable fields are copied into a local so Kotlin can smart-cast it to non-null for
        // bindText; a property read twice could not be smart-cast. null becomes SQL NULL through
        // bindNull, and the same pattern repeats for every nullable column below.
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
          // SQLite integers are 64-bit, so Int fields are widened with toLong before binding; a
          // stageStartYear of 7 is bound as 7L, and the readers narrow it back with toInt.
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
        // Avatar bytes are bound as a BLOB, and a null array is stored as SQL NULL.
        val _tmpAvatarImageData: ByteArray? = entity.avatarImageData
        if (_tmpAvatarImageData == null) {
          statement.bindNull(13)
        } else {
          statement.bindBlob(13, _tmpAvatarImageData)
        }
        // ownerID may be NULL; it is the last parameter, index 14, matching the fourteenth
        // question mark of the statement.
        val _tmpOwnerId: String? = entity.ownerID
        if (_tmpOwnerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOwnerId)
        }
      }
    }
    // App settings rows: eighteen columns in the listed order with studentId last, under the same
    // replace-on-conflict rule as the student adapter.
    this.__insertAdapterOfAppSettingsEntity = object : EntityInsertAdapter<AppSettingsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_settings` (`id`,`pomodoroMinutes`,`examPrepMode`,`updatedAt`,`deletedAt`,`theme`,`avatarStyle`,`reviewReminderHour`,`reviewReminderMinute`,`pomodoroAlarmSoundID`,`themeSkinID`,`checkInSoundEnabled`,`homeHeroMode`,`breakMinutes`,`dailyReviewTarget`,`dailyNewCardLimit`,`hapticsEnabled`,`studentId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppSettingsEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.pomodoroMinutes.toLong())
        // SQLite has no boolean type, so flags are stored as integers, true as 1 and false as 0.
        // The readers map any nonzero value back to true.
        val _tmp: Int = if (entity.examPrepMode) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpDeletedAt)
        }
        // theme and avatarStyle are non-null text, and this DAO stores any string given for them
        // without checking it against a set of values.
        statement.bindText(6, entity.theme)
        statement.bindText(7, entity.avatarStyle)
        // Reminder hour and minute are two separate integers with no range check here, so a value
        // such as 25 is written unchanged.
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
        // studentId may be NULL; repointSettingsToStudent later selects such rows too, because its
        // IS NOT comparison treats NULL as different from any text.
        val _tmpStudentId: String? = entity.studentId
        if (_tmpStudentId == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpStudentId)
        }
      }
    }
    // Subject rows. The column named order is backquoted because ORDER is an SQL keyword; any
    // hand-written SQL that names this column must quote it as well.
    this.__insertAdapterOfSubjectEntity = object : EntityInsertAdapter<SubjectEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `subject` (`id`,`updatedAt`,`deletedAt`,`name`,`iconEmoji`,`colorKey`,`order`,`isArchived`,`examId`) VALUES (?,?,?,?,?,?,?,?,?)"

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
        // order is an Int widened to an integer column; this DAO does not keep the values unique
        // or contiguous.
        statement.bindLong(7, entity.order.toLong())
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
    // Exam rows: date and createdAt are required longs, while prepStartDate, like deletedAt, may
    // be NULL.
    this.__insertAdapterOfExamEntity = object : EntityInsertAdapter<ExamEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `exam` (`id`,`updatedAt`,`deletedAt`,`name`,`date`,`createdAt`,`prepStartDate`) VALUES (?,?,?,?,?,?,?)"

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
        // date and createdAt are stored as plain longs; this code attaches no unit or time zone to
        // them.
        statement.bindLong(5, entity.date)
        statement.bindLong(6, entity.createdAt)
        val _tmpPrepStartDate: Long? = entity.prepStartDate
        if (_tmpPrepStartDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpPrepStartDate)
        }
      }
    }
    // Homework session rows, twenty-one columns. subjectId and studentId may be NULL, while
    // goalText, pendingSparks, learnedText, unclearText, questionText and importGroupName are
    // bound straight with bindText and so are non-null in the entity.
    this.__insertAdapterOfHomeworkSessionEntity = object :
        EntityInsertAdapter<HomeworkSessionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `homework_session` (`id`,`updatedAt`,`deletedAt`,`subjectId`,`studentId`,`date`,`createdAt`,`completedAt`,`status`,`sourceRaw`,`goalText`,`focusSeconds`,`pomodoroCount`,`goalCompleted`,`reachedReflection`,`pendingSparks`,`learnedText`,`unclearText`,`questionText`,`learnedTagNames`,`importGroupName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
        // status is stored as free text; this DAO does not restrict its values.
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
        // goalCompleted has three states. null is bound as SQL NULL, true as 1 and false as 0, so
        // not answered and answered no stay apart; getSessionsChunk reverses this by testing
        // isNull first.
        val _tmpGoalCompleted: Boolean? = entity.goalCompleted
        val _tmp: Int? = if (_tmpGoalCompleted == null) null else (if (_tmpGoalCompleted) 1 else 0)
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
        // The tag list passes through StringListConverter.fromList and is stored as one text
        // column; getSessionsChunk applies toList to the same column, so both directions must
        // agree on the text format.
        statement.bindText(20, __stringListConverter.fromList(entity.learnedTagNames))
        statement.bindText(21, entity.importGroupName)
      }
    }
    // Reflection entry rows, the widest statement here with twenty-nine columns. Besides the card
    // text it stores review scheduling state such as reviewStage, nextReviewDate and mastery, and
    // the fsrs fields, four bound as doubles and four as integers.
    this.__insertAdapterOfReflectionEntryEntity = object :
        EntityInsertAdapter<ReflectionEntryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reflection_entry` (`id`,`updatedAt`,`deletedAt`,`sessionId`,`text`,`kind`,`inReview`,`createdAt`,`answer`,`resolvedAt`,`quizPrompt`,`quizPromptAwardedAt`,`reviewStage`,`nextReviewDate`,`lastReviewedAt`,`mastery`,`masteredAt`,`fsrsStability`,`fsrsDifficulty`,`fsrsScheduledDays`,`fsrsElapsedDays`,`fsrsReps`,`fsrsLapses`,`fsrsStateRaw`,`fsrsLearningSteps`,`isMarkdown`,`isReversible`,`introducedAt`,`leechDismissedLapses`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
        statement.bindText(5, entity.text)
        statement.bindText(6, entity.kind)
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
        // quizPrompt is non-null text while its award time quizPromptAwardedAt may be NULL.
        statement.bindText(11, entity.quizPrompt)
        val _tmpQuizPromptAwardedAt: Long? = entity.quizPromptAwardedAt
        if (_tmpQuizPromptAwardedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpQuizPromptAwardedAt)
        }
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
        // bindDouble stores REAL values, so these four keep fractional values without rounding,
        // unlike the integer fsrs fields that follow.
        statement.bindDouble(18, entity.fsrsStability)
        statement.bindDouble(19, entity.fsrsDifficulty)
        statement.bindDouble(20, entity.fsrsScheduledDays)
        statement.bindDouble(21, entity.fsrsElapsedDays)
        statement.bindLong(22, entity.fsrsReps.toLong())
        statement.bindLong(23, entity.fsrsLapses.toLong())
        // fsrsStateRaw is stored as the plain integer it holds; this DAO does no mapping of its
        // own.
        statement.bindLong(24, entity.fsrsStateRaw.toLong())
        statement.bindLong(25, entity.fsrsLearningSteps.toLong())
        val _tmp_1: Int = if (entity.isMarkdown) 1 else 0
        statement.bindLong(26, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isReversible) 1 else 0
        statement.bindLong(27, _tmp_2.toLong())
        val _tmpIntroducedAt: Long? = entity.introducedAt
        if (_tmpIntroducedAt == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmpIntroducedAt)
        }
        statement.bindLong(29, entity.leechDismissedLapses.toLong())
      }
    }
    // Photo rows including imageData. Because REPLACE rewrites the whole row, putPhoto with a null
    // imageData clears bytes already stored; updatePhotoMeta changes every column except imageData
    // and fillPhotoBytes changes only imageData.
    this.__insertAdapterOfReflectionPhotoEntity = object :
        EntityInsertAdapter<ReflectionPhotoEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reflection_photo` (`id`,`updatedAt`,`deletedAt`,`entryId`,`imageData`,`sortIndex`,`createdAt`,`isQuizPrompt`) VALUES (?,?,?,?,?,?,?,?)"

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
        val _tmpImageData: ByteArray? = entity.imageData
        if (_tmpImageData == null) {
          statement.bindNull(5)
        } else {
          statement.bindBlob(5, _tmpImageData)
        }
        // sortIndex is written as given; nothing here keeps indexes unique within one entry.
        statement.bindLong(6, entity.sortIndex.toLong())
        statement.bindLong(7, entity.createdAt)
        val _tmp: Int = if (entity.isQuizPrompt) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    // Growth state rows, eighteen columns: streak counters, XP totals, counters and several
    // nullable day markers, all bound as integers or NULL.
    this.__insertAdapterOfGrowthStateEntity = object : EntityInsertAdapter<GrowthStateEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `growth_state` (`id`,`updatedAt`,`deletedAt`,`studentId`,`currentStreak`,`longestStreak`,`lastActiveDate`,`totalXP`,`aiCallDate`,`aiCallCount`,`reviewCount`,`makeupCards`,`pendingMakeupCardCelebration`,`lastCheckInCelebrationDate`,`todayXP`,`todayXPDate`,`dailyReviewBonusDate`,`chestBonusDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
        // Streak counts and XP are Ints widened to integer columns; on read they are narrowed back
        // with toInt.
        statement.bindLong(5, entity.currentStreak.toLong())
        statement.bindLong(6, entity.longestStreak.toLong())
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
        val _tmp: Int = if (entity.pendingMakeupCardCelebration) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmpLastCheckInCelebrationDate: Long? = entity.lastCheckInCelebrationDate
        if (_tmpLastCheckInCelebrationDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastCheckInCelebrationDate)
        }
        statement.bindLong(15, entity.todayXP.toLong())
        val _tmpTodayXPDate: Long? = entity.todayXPDate
        if (_tmpTodayXPDate == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpTodayXPDate)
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
    // Achievement rows; growthStateId may be NULL and is the column that repointAchievements
    // rewrites.
    this.__insertAdapterOfAchievementRecordEntity = object :
        EntityInsertAdapter<AchievementRecordEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `achievement_record` (`id`,`updatedAt`,`deletedAt`,`badgeID`,`earnedAt`,`growthStateId`) VALUES (?,?,?,?,?,?)"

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
      }
    }
    // Daily check-in rows; day is a required long and growthStateId is nullable, the column
    // repointCheckIns rewrites.
    this.__insertAdapterOfDailyCheckInEntity = object : EntityInsertAdapter<DailyCheckInEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `daily_check_in` (`id`,`updatedAt`,`deletedAt`,`day`,`growthStateId`) VALUES (?,?,?,?,?)"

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
      }
    }
    // Review log rows tied to a card through cardID. Values before and after the review are stored
    // as REAL, rating and states as integers, and undone as 0 or 1.
    this.__insertAdapterOfReviewLogEntity = object : EntityInsertAdapter<ReviewLogEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `review_log` (`id`,`updatedAt`,`deletedAt`,`cardID`,`reviewedAt`,`rating`,`elapsedDays`,`stabilityBefore`,`difficultyBefore`,`stateBefore`,`retrievabilityPredicted`,`stabilityAfter`,`difficultyAfter`,`scheduledDays`,`stateAfter`,`requestRetention`,`maximumInterval`,`undone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReviewLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt: Long? = entity.deletedAt
        if (_tmpDeletedAt == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpDeletedAt)
        }
        // cardID is required text; this DAO does not check that a matching card row exists.
        statement.bindText(4, entity.cardID)
        statement.bindLong(5, entity.reviewedAt)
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
        val _tmp: Int = if (entity.undone) 1 else 0
        statement.bindLong(18, _tmp.toLong())
      }
    }
    // Shadow rows hold only (collection, id, updatedAt). deleteShadow matches on collection and id
    // together.
    this.__insertAdapterOfSyncShadowEntity = object : EntityInsertAdapter<SyncShadowEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sync_shadow` (`collection`,`id`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SyncShadowEntity) {
        statement.bindText(1, entity.collection)
        statement.bindText(2, entity.id)
        statement.bindLong(3, entity.updatedAt)
      }
    }
    // sync_state is a key/value table; stateValue may be NULL, and state() returns null both for
    // such a value and for a missing key.
    this.__insertAdapterOfSyncStateEntity = object : EntityInsertAdapter<SyncStateEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sync_state` (`stateKey`,`stateValue`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SyncStateEntity) {
        statement.bindText(1, entity.stateKey)
        // stateValue is the only nullable column in sync_state.
        val _tmpValue: String? = entity.stateValue
        if (_tmpValue == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpValue)
        }
      }
    }
    // Queue rows carry the photo id, a sha256 text and a byte size; nothing in this DAO computes
    // or checks the hash.
    this.__insertAdapterOfSyncPhotoPendingEntity = object :
        EntityInsertAdapter<SyncPhotoPendingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sync_photo_pending` (`photoId`,`sha256`,`sizeBytes`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SyncPhotoPendingEntity) {
        statement.bindText(1, entity.photoId)
        statement.bindText(2, entity.sha256)
        // sizeBytes is a Long, so sizes beyond the Int range are stored exactly.
        statement.bindLong(3, entity.sizeBytes)
      }
    }
  }

  /**
   * Upserts one student. The performSuspending flags are isReadOnly = false and inTransaction =
   * true, so the insert runs inside a write transaction that commits when the block returns and
   * rolls back if it throws. Every put, delete, update and repoint method below uses the same
   * pair.
   */
  public override suspend fun putStudent(row: StudentEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfStudentEntity.insert(_connection, row)
  }

  /**
   * Upserts one settings row; since a replace rewrites every setting, a change to one setting has
   * to be applied to the full stored entity before it is passed here.
   */
  public override suspend fun putSettings(row: AppSettingsEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfAppSettingsEntity.insert(_connection, row)
  }

  /**
   * Upserts one subject; archived subjects go through the same path, isArchived being just another
   * column.
   */
  public override suspend fun putSubject(row: SubjectEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSubjectEntity.insert(_connection, row)
  }

  /**
   * Upserts one exam row.
   */
  public override suspend fun putExam(row: ExamEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfExamEntity.insert(_connection, row)
  }

  /**
   * Upserts one homework session; learnedTagNames is converted to text inside the adapter's bind,
   * on the same connection and transaction.
   */
  public override suspend fun putSession(row: HomeworkSessionEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfHomeworkSessionEntity.insert(_connection, row)
  }

  /**
   * Upserts one reflection entry with all of its scheduling fields in a single statement.
   */
  public override suspend fun putEntry(row: ReflectionEntryEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfReflectionEntryEntity.insert(_connection, row)
  }

  /**
   * Upserts one photo together with its bytes; a null imageData here erases any bytes already
   * stored for that row.
   */
  public override suspend fun putPhoto(row: ReflectionPhotoEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfReflectionPhotoEntity.insert(_connection, row)
  }

  /**
   * Upserts one growth state row.
   */
  public override suspend fun putGrowth(row: GrowthStateEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfGrowthStateEntity.insert(_connection, row)
  }

  /**
   * Upserts one achievement record.
   */
  public override suspend fun putAchievement(row: AchievementRecordEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAchievementRecordEntity.insert(_connection, row)
  }

  /**
   * Upserts one daily check-in.
   */
  public override suspend fun putCheckIn(row: DailyCheckInEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDailyCheckInEntity.insert(_connection, row)
  }

  /**
   * Upserts one review log row.
   */
  public override suspend fun putReviewLog(row: ReviewLogEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfReviewLogEntity.insert(_connection, row)
  }

  /**
   * Writes the whole list in one transaction, so a failure on any row rolls back the rows written
   * earlier in the same call. An empty list writes nothing.
   */
  public override suspend fun putShadow(rows: List<SyncShadowEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfSyncShadowEntity.insert(_connection, rows)
  }

  /**
   * Sets or overwrites one sync_state key.
   */
  public override suspend fun putState(row: SyncStateEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSyncStateEntity.insert(_connection, row)
  }

  /**
   * Queues one photo; a second call for the same photoId replaces the earlier hash and size if
   * photoId is unique in the table.
   */
  public override suspend fun putPendingPhoto(row: SyncPhotoPendingEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSyncPhotoPendingEntity.insert(_connection, row)
  }

  /**
   * Lists (id, updatedAt) for every student row, deleted-marked ones included, because the query
   * has no condition on deletedAt. Reads use isReadOnly = true and no transaction, so two listing
   * calls in a row may see writes made between them.
   */
  public override suspend fun versionsStudent(): List<RowVersion> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM student"
    // use closes the prepared statement when the block ends, including when reading throws.
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      // step returns true while a row is available, so an empty table yields an empty list rather
      // than null.
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        // The SELECT names its columns, so fixed positions 0 and 1 replace name lookups;
        // reordering the SELECT list would swap id and updatedAt.
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Same (id, updatedAt) listing for app_settings, read with the same fixed positions.
   */
  public override suspend fun versionsAppSettings(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM app_settings"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Subjects are listed whether archived or deleted-marked.
   */
  public override suspend fun versionsSubject(): List<RowVersion> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM subject"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Exam versions, with the same fixed positions 0 and 1.
   */
  public override suspend fun versionsExam(): List<RowVersion> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM exam"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Homework session versions; reading two columns keeps this cheap even though each session row
   * holds several text fields.
   */
  public override suspend fun versionsHomeworkSession(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM homework_session"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reflection entry versions, without any of the scheduling columns.
   */
  public override suspend fun versionsReflectionEntry(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM reflection_entry"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Photo versions come from the id and updatedAt columns only; whether a row has bytes is checked
   * separately by photoHasBytes.
   */
  public override suspend fun versionsReflectionPhoto(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM reflection_photo"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Growth state versions.
   */
  public override suspend fun versionsGrowthState(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM growth_state"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Achievement record versions.
   */
  public override suspend fun versionsAchievementRecord(): List<RowVersion> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM achievement_record"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Daily check-in versions.
   */
  public override suspend fun versionsDailyCheckIn(): List<RowVersion> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM daily_check_in"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Review log versions, listed whatever their undone flag is.
   */
  public override suspend fun versionsReviewLog(): List<RowVersion> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT id, updatedAt FROM review_log"
    _connection.prepare(_sql).use { _stmt ->
      val _result: MutableList<RowVersion> = mutableListOf()
      while (_stmt.step()) {
        val _item: RowVersion
        val _tmpId: String
        _tmpId = _stmt.getText(0)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(1)
        _item = RowVersion(_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Fetches full student rows for a batch of ids. The SQL is built before performSuspending with
   * one placeholder per id, so its shape depends only on ids.size. Ids without a row are absent
   * from the result, a repeated id still yields its row once, and order follows SQLite rather than
   * the input: for ids [a, a, b] where only a exists, the list holds one entity.
   */
  protected override suspend fun getStudentsChunk(ids: List<String>): List<StudentEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM student WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes ids.size question marks separated by commas; for three ids the SQL
    // ends in IN (?,?,?). Each placeholder counts against SQLite's limit on host parameters per
    // statement, so a batch passed here must stay below it.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read-only connection, no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Here the statement is closed in finally instead of through use; either way it is released
      // when binding or reading throws.
      try {
        // Ids are bound in list order starting at 1, matching the placeholders one to one.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Columns are found by name because the query uses SELECT *; getColumnIndexOrThrow fails
        // the call when the table lacks a column the entity needs, instead of reading a wrong
        // position.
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
        val _result: MutableList<StudentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: StudentEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // isNull is tested before each nullable read, so a SQL NULL becomes a Kotlin null rather
          // than being read as a value.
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
            // Integer columns come back as Long and are narrowed with toInt, which keeps only the
            // low 32 bits; a stored 4294967303 would read as 7.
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
          val _tmpOwnerId: String?
          if (_stmt.isNull(_columnIndexOfOwnerId)) {
            _tmpOwnerId = null
          } else {
            _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
          }
          // The entity is built by position, so the argument order must match StudentEntity's
          // constructor; swapping two nullable strings such as learnerStage and stageProgram would
          // compile and silently mix the fields.
          _item_1 = StudentEntity(_tmpId_1,_tmpName,_tmpCreatedAt,_tmpLearnerStage,_tmpUpdatedAt,_tmpDeletedAt,_tmpStageStartYear,_tmpStageProgram,_tmpEnrollmentYear,_tmpAvatarEmoji,_tmpGender,_tmpBirthday,_tmpAvatarImageData,_tmpOwnerId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same batch fetch for app_settings: three flags are decoded from integers and studentId may
   * come back null.
   */
  protected override suspend fun getSettingsChunk(ids: List<String>): List<AppSettingsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM app_settings WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPomodoroMinutes: Int = getColumnIndexOrThrow(_stmt, "pomodoroMinutes")
        val _columnIndexOfExamPrepMode: Int = getColumnIndexOrThrow(_stmt, "examPrepMode")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
        val _columnIndexOfAvatarStyle: Int = getColumnIndexOrThrow(_stmt, "avatarStyle")
        val _columnIndexOfReviewReminderHour: Int = getColumnIndexOrThrow(_stmt, "reviewReminderHour")
        val _columnIndexOfReviewReminderMinute: Int = getColumnIndexOrThrow(_stmt,
            "reviewReminderMinute")
        val _columnIndexOfPomodoroAlarmSoundId: Int = getColumnIndexOrThrow(_stmt,
            "pomodoroAlarmSoundID")
        val _columnIndexOfThemeSkinId: Int = getColumnIndexOrThrow(_stmt, "themeSkinID")
        val _columnIndexOfCheckInSoundEnabled: Int = getColumnIndexOrThrow(_stmt,
            "checkInSoundEnabled")
        val _columnIndexOfHomeHeroMode: Int = getColumnIndexOrThrow(_stmt, "homeHeroMode")
        val _columnIndexOfBreakMinutes: Int = getColumnIndexOrThrow(_stmt, "breakMinutes")
        val _columnIndexOfDailyReviewTarget: Int = getColumnIndexOrThrow(_stmt, "dailyReviewTarget")
        val _columnIndexOfDailyNewCardLimit: Int = getColumnIndexOrThrow(_stmt, "dailyNewCardLimit")
        val _columnIndexOfHapticsEnabled: Int = getColumnIndexOrThrow(_stmt, "hapticsEnabled")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _result: MutableList<AppSettingsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AppSettingsEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
          val _tmpPomodoroMinutes: Int
          // Int settings are narrowed with toInt; values written through putSettings always fit,
          // since they were Ints when bound.
          _tmpPomodoroMinutes = _stmt.getLong(_columnIndexOfPomodoroMinutes).toInt()
          val _tmpExamPrepMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfExamPrepMode).toInt()
          // Any nonzero value counts as true, so a stored 2 or -1 reads back as true and is
          // written back as 1 by the next putSettings.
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
          _item_1 = AppSettingsEntity(_tmpId_1,_tmpPomodoroMinutes,_tmpExamPrepMode,_tmpUpdatedAt,_tmpDeletedAt,_tmpTheme,_tmpAvatarStyle,_tmpReviewReminderHour,_tmpReviewReminderMinute,_tmpPomodoroAlarmSoundId,_tmpThemeSkinId,_tmpCheckInSoundEnabled,_tmpHomeHeroMode,_tmpBreakMinutes,_tmpDailyReviewTarget,_tmpDailyNewCardLimit,_tmpHapticsEnabled,_tmpStudentId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for subjects; the order column is found by name, so its keyword status does not
   * matter here.
   */
  protected override suspend fun getSubjectsChunk(ids: List<String>): List<SubjectEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM subject WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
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
          val _item_1: SubjectEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          _tmp = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp != 0
          val _tmpExamId: String?
          if (_stmt.isNull(_columnIndexOfExamId)) {
            _tmpExamId = null
          } else {
            _tmpExamId = _stmt.getText(_columnIndexOfExamId)
          }
          _item_1 = SubjectEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpName,_tmpIconEmoji,_tmpColorKey,_tmpOrder,_tmpIsArchived,_tmpExamId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for exams; prepStartDate is the one nullable field besides deletedAt.
   */
  protected override suspend fun getExamsChunk(ids: List<String>): List<ExamEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM exam WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfPrepStartDate: Int = getColumnIndexOrThrow(_stmt, "prepStartDate")
        val _result: MutableList<ExamEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ExamEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
            _tmpPrepStartDate = _stmt.getLong(_columnIndexOfPrepStartDate)
          }
          _item_1 = ExamEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpName,_tmpDate,_tmpCreatedAt,_tmpPrepStartDate)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for homework sessions, the only batch reader that uses __stringListConverter.
   */
  protected override suspend fun getSessionsChunk(ids: List<String>): List<HomeworkSessionEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM homework_session WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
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
          val _item_1: HomeworkSessionEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          // Reverses the three-state goalCompleted encoding: NULL stays null, 0 becomes false and
          // any other number becomes true.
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
          // The stored text goes through toList. putSession always binds text here and this reader
          // does no isNull check, so a NULL written to this column by other means would not be
          // turned into an empty list.
          _tmpLearnedTagNames = __stringListConverter.toList(_tmp_2)
          val _tmpImportGroupName: String
          _tmpImportGroupName = _stmt.getText(_columnIndexOfImportGroupName)
          _item_1 = HomeworkSessionEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpSubjectId,_tmpStudentId,_tmpDate,_tmpCreatedAt,_tmpCompletedAt,_tmpStatus,_tmpSourceRaw,_tmpGoalText,_tmpFocusSeconds,_tmpPomodoroCount,_tmpGoalCompleted,_tmpReachedReflection,_tmpPendingSparks,_tmpLearnedText,_tmpUnclearText,_tmpQuestionText,_tmpLearnedTagNames,_tmpImportGroupName)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for reflection entries, reading all twenty-nine columns by name.
   */
  protected override suspend fun getEntriesChunk(ids: List<String>): List<ReflectionEntryEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM reflection_entry WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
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
        val _columnIndexOfQuizPromptAwardedAt: Int = getColumnIndexOrThrow(_stmt,
            "quizPromptAwardedAt")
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
        val _columnIndexOfLeechDismissedLapses: Int = getColumnIndexOrThrow(_stmt,
            "leechDismissedLapses")
        val _result: MutableList<ReflectionEntryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ReflectionEntryEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          // REAL columns are read with getDouble, matching the bindDouble calls in the insert
          // adapter.
          val _tmpFsrsStability: Double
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
          // Twenty-nine positional arguments; a change to ReflectionEntryEntity's parameter order
          // must be mirrored here, since same-typed neighbours such as the four doubles would
          // otherwise swap without a compile error.
          _item_1 = ReflectionEntryEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpSessionId,_tmpText,_tmpKind,_tmpInReview,_tmpCreatedAt,_tmpAnswer,_tmpResolvedAt,_tmpQuizPrompt,_tmpQuizPromptAwardedAt,_tmpReviewStage,_tmpNextReviewDate,_tmpLastReviewedAt,_tmpMastery,_tmpMasteredAt,_tmpFsrsStability,_tmpFsrsDifficulty,_tmpFsrsScheduledDays,_tmpFsrsElapsedDays,_tmpFsrsReps,_tmpFsrsLapses,_tmpFsrsStateRaw,_tmpFsrsLearningSteps,_tmpIsMarkdown,_tmpIsReversible,_tmpIntroducedAt,_tmpLeechDismissedLapses)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for growth state rows; each of the nullable day markers is checked with isNull on
   * its own.
   */
  protected override suspend fun getGrowthsChunk(ids: List<String>): List<GrowthStateEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM growth_state WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
        val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "currentStreak")
        val _columnIndexOfLongestStreak: Int = getColumnIndexOrThrow(_stmt, "longestStreak")
        val _columnIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_stmt, "lastActiveDate")
        val _columnIndexOfTotalXP: Int = getColumnIndexOrThrow(_stmt, "totalXP")
        val _columnIndexOfAiCallDate: Int = getColumnIndexOrThrow(_stmt, "aiCallDate")
        val _columnIndexOfAiCallCount: Int = getColumnIndexOrThrow(_stmt, "aiCallCount")
        val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
        val _columnIndexOfMakeupCards: Int = getColumnIndexOrThrow(_stmt, "makeupCards")
        val _columnIndexOfPendingMakeupCardCelebration: Int = getColumnIndexOrThrow(_stmt,
            "pendingMakeupCardCelebration")
        val _columnIndexOfLastCheckInCelebrationDate: Int = getColumnIndexOrThrow(_stmt,
            "lastCheckInCelebrationDate")
        val _columnIndexOfTodayXP: Int = getColumnIndexOrThrow(_stmt, "todayXP")
        val _columnIndexOfTodayXPDate: Int = getColumnIndexOrThrow(_stmt, "todayXPDate")
        val _columnIndexOfDailyReviewBonusDate: Int = getColumnIndexOrThrow(_stmt,
            "dailyReviewBonusDate")
        val _columnIndexOfChestBonusDate: Int = getColumnIndexOrThrow(_stmt, "chestBonusDate")
        val _result: MutableList<GrowthStateEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: GrowthStateEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          val _tmpTotalXP: Int
          _tmpTotalXP = _stmt.getLong(_columnIndexOfTotalXP).toInt()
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
          _tmpPendingMakeupCardCelebration = _tmp != 0
          val _tmpLastCheckInCelebrationDate: Long?
          if (_stmt.isNull(_columnIndexOfLastCheckInCelebrationDate)) {
            _tmpLastCheckInCelebrationDate = null
          } else {
            _tmpLastCheckInCelebrationDate = _stmt.getLong(_columnIndexOfLastCheckInCelebrationDate)
          }
          val _tmpTodayXP: Int
          _tmpTodayXP = _stmt.getLong(_columnIndexOfTodayXP).toInt()
          val _tmpTodayXPDate: Long?
          if (_stmt.isNull(_columnIndexOfTodayXPDate)) {
            _tmpTodayXPDate = null
          } else {
            _tmpTodayXPDate = _stmt.getLong(_columnIndexOfTodayXPDate)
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
          // Several nullable Long markers sit next to each other in this call, so their order must
          // match the GrowthStateEntity constructor exactly.
          _item_1 = GrowthStateEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpStudentId,_tmpCurrentStreak,_tmpLongestStreak,_tmpLastActiveDate,_tmpTotalXP,_tmpAiCallDate,_tmpAiCallCount,_tmpReviewCount,_tmpMakeupCards,_tmpPendingMakeupCardCelebration,_tmpLastCheckInCelebrationDate,_tmpTodayXP,_tmpTodayXPDate,_tmpDailyReviewBonusDate,_tmpChestBonusDate)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for achievement records; growthStateId may come back null.
   */
  protected override suspend fun getAchievementsChunk(ids: List<String>):
      List<AchievementRecordEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM achievement_record WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfBadgeId: Int = getColumnIndexOrThrow(_stmt, "badgeID")
        val _columnIndexOfEarnedAt: Int = getColumnIndexOrThrow(_stmt, "earnedAt")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<AchievementRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AchievementRecordEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpDeletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmpDeletedAt = null
          } else {
            _tmpDeletedAt = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          val _tmpBadgeId: String
          _tmpBadgeId = _stmt.getText(_columnIndexOfBadgeId)
          val _tmpEarnedAt: Long
          _tmpEarnedAt = _stmt.getLong(_columnIndexOfEarnedAt)
          val _tmpGrowthStateId: String?
          if (_stmt.isNull(_columnIndexOfGrowthStateId)) {
            _tmpGrowthStateId = null
          } else {
            _tmpGrowthStateId = _stmt.getText(_columnIndexOfGrowthStateId)
          }
          _item_1 = AchievementRecordEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpBadgeId,_tmpEarnedAt,_tmpGrowthStateId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for daily check-ins.
   */
  protected override suspend fun getCheckInsChunk(ids: List<String>): List<DailyCheckInEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM daily_check_in WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfDay: Int = getColumnIndexOrThrow(_stmt, "day")
        val _columnIndexOfGrowthStateId: Int = getColumnIndexOrThrow(_stmt, "growthStateId")
        val _result: MutableList<DailyCheckInEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: DailyCheckInEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          _item_1 = DailyCheckInEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpDay,_tmpGrowthStateId)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Batch fetch for review logs.
   */
  protected override suspend fun getReviewLogsChunk(ids: List<String>): List<ReviewLogEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM review_log WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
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
        val _columnIndexOfRetrievabilityPredicted: Int = getColumnIndexOrThrow(_stmt,
            "retrievabilityPredicted")
        val _columnIndexOfStabilityAfter: Int = getColumnIndexOrThrow(_stmt, "stabilityAfter")
        val _columnIndexOfDifficultyAfter: Int = getColumnIndexOrThrow(_stmt, "difficultyAfter")
        val _columnIndexOfScheduledDays: Int = getColumnIndexOrThrow(_stmt, "scheduledDays")
        val _columnIndexOfStateAfter: Int = getColumnIndexOrThrow(_stmt, "stateAfter")
        val _columnIndexOfRequestRetention: Int = getColumnIndexOrThrow(_stmt, "requestRetention")
        val _columnIndexOfMaximumInterval: Int = getColumnIndexOrThrow(_stmt, "maximumInterval")
        val _columnIndexOfUndone: Int = getColumnIndexOrThrow(_stmt, "undone")
        val _result: MutableList<ReviewLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ReviewLogEntity
          val _tmpId_1: String
          _tmpId_1 = _stmt.getText(_columnIndexOfId)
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
          _tmpUndone = _tmp != 0
          // The REAL values before and after the review form a run of same-typed arguments, so
          // their order here is the only thing keeping them in the right fields.
          _item_1 = ReviewLogEntity(_tmpId_1,_tmpUpdatedAt,_tmpDeletedAt,_tmpCardId,_tmpReviewedAt,_tmpRating,_tmpElapsedDays,_tmpStabilityBefore,_tmpDifficultyBefore,_tmpStateBefore,_tmpRetrievabilityPredicted,_tmpStabilityAfter,_tmpDifficultyAfter,_tmpScheduledDays,_tmpStateAfter,_tmpRequestRetention,_tmpMaximumInterval,_tmpUndone)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches photo metadata for a batch of ids without imageData, so image blobs are not loaded
   * when only metadata is needed. SyncPhotoMeta holds the same seven values that updatePhotoMeta
   * writes back.
   */
  protected override suspend fun getPhotoMetasChunk(ids: List<String>): List<SyncPhotoMeta> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, updatedAt, deletedAt, entryId, sortIndex, createdAt, isQuizPrompt FROM reflection_photo WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<SyncPhotoMeta> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: SyncPhotoMeta
          val _tmpId: String
          // Positions 0 to 6 follow the explicit SELECT list (id, updatedAt, deletedAt, entryId,
          // sortIndex, createdAt, isQuizPrompt); changing that list means renumbering every read
          // below.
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
          _tmpSortIndex = _stmt.getLong(4).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(5)
          val _tmpIsQuizPrompt: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(6).toInt()
          _tmpIsQuizPrompt = _tmp != 0
          _item_1 = SyncPhotoMeta(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpEntryId,_tmpSortIndex,_tmpCreatedAt,_tmpIsQuizPrompt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports whether a photo row has bytes without loading them. SQLite evaluates imageData IS NOT
   * NULL to 0 or 1, so the result is true or false when the row exists and null only when no row
   * has that id.
   */
  public override suspend fun photoHasBytes(id: String): Boolean? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT (imageData IS NOT NULL) AS hasBytes FROM reflection_photo WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _tmp: Boolean?
      if (_stmt.step()) {
        val _tmp_1: Int?
        if (_stmt.isNull(0)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(0).toInt()
        }
        val _tmp_2: Int?
        _tmp_2 = _tmp_1
        // 1 maps to true and 0 to false; the isNull branch above cannot fire for an existing row,
        // since the expression is never NULL.
        _tmp = _tmp_2?.let { it != 0 }
      } else {
        _tmp = null
      }
      _tmp
    }
  }

  /**
   * Loads one photo's bytes. null results both when the id has no row and when its imageData is
   * NULL; photoHasBytes tells those two cases apart.
   */
  public override suspend fun photoBytes(id: String): ByteArray? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT imageData FROM reflection_photo WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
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
    }
  }

  /**
   * Reads the entire shadow table into memory with no filter and no order.
   */
  public override suspend fun allShadow(): List<SyncShadowEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM sync_shadow"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfCollection: Int = getColumnIndexOrThrow(_stmt, "collection")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _result: MutableList<SyncShadowEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SyncShadowEntity
        val _tmpCollection: String
        _tmpCollection = _stmt.getText(_columnIndexOfCollection)
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item = SyncShadowEntity(_tmpCollection,_tmpId,_tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Looks up one sync_state value. A missing key and a key whose stateValue is NULL both return
   * null, so callers cannot treat a stored NULL as distinct from no entry.
   */
  public override suspend fun state(key: String): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT stateValue FROM sync_state WHERE stateKey = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, key)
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
        _result = null
      }
      _result
    }
  }

  /**
   * Returns up to limit queued photos in whatever order SQLite scans them. SQLite treats a
   * negative LIMIT as no limit, so -1 returns the whole queue, while 0 returns nothing.
   */
  public override suspend fun pendingPhotos(limit: Int): List<SyncPhotoPendingEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sync_photo_pending LIMIT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photoId")
      val _columnIndexOfSha256: Int = getColumnIndexOrThrow(_stmt, "sha256")
      val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
      val _result: MutableList<SyncPhotoPendingEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SyncPhotoPendingEntity
        val _tmpPhotoId: String
        _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
        val _tmpSha256: String
        _tmpSha256 = _stmt.getText(_columnIndexOfSha256)
        val _tmpSizeBytes: Long
        _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
        _item = SyncPhotoPendingEntity(_tmpPhotoId,_tmpSha256,_tmpSizeBytes)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Fetches the queue entry for one photo, or null when it is not queued.
   */
  public override suspend fun pendingPhoto(photoId: String): SyncPhotoPendingEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sync_photo_pending WHERE photoId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, photoId)
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photoId")
      val _columnIndexOfSha256: Int = getColumnIndexOrThrow(_stmt, "sha256")
      val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
      val _result: SyncPhotoPendingEntity?
      if (_stmt.step()) {
        // Only the first matching row is used; the three columns are read inline, none of them
        // nullable.
        _result = SyncPhotoPendingEntity(_stmt.getText(_columnIndexOfPhotoId),_stmt.getText(_columnIndexOfSha256),_stmt.getLong(_columnIndexOfSizeBytes))
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns up to limit queue entries in random order. ORDER BY RANDOM() gives every row a random
   * key and sorts them all, so the cost grows with the whole queue rather than with limit, and two
   * calls usually return different subsets.
   */
  public override suspend fun pendingPhotosSample(limit: Int): List<SyncPhotoPendingEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM sync_photo_pending ORDER BY RANDOM() LIMIT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photoId")
      val _columnIndexOfSha256: Int = getColumnIndexOrThrow(_stmt, "sha256")
      val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
      val _result: MutableList<SyncPhotoPendingEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SyncPhotoPendingEntity
        val _tmpPhotoId: String
        _tmpPhotoId = _stmt.getText(_columnIndexOfPhotoId)
        val _tmpSha256: String
        _tmpSha256 = _stmt.getText(_columnIndexOfSha256)
        val _tmpSizeBytes: Long
        _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
        _item = SyncPhotoPendingEntity(_tmpPhotoId,_tmpSha256,_tmpSizeBytes)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reads every student row, deleted-marked ones included, decoding columns the same way
   * getStudentsChunk does.
   */
  public override suspend fun allStudents(): List<StudentEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM student"
    _connection.prepare(_sql).use { _stmt ->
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
      val _result: MutableList<StudentEntity> = mutableListOf()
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
        val _tmpOwnerId: String?
        if (_stmt.isNull(_columnIndexOfOwnerId)) {
          _tmpOwnerId = null
        } else {
          _tmpOwnerId = _stmt.getText(_columnIndexOfOwnerId)
        }
        _item = StudentEntity(_tmpId,_tmpName,_tmpCreatedAt,_tmpLearnerStage,_tmpUpdatedAt,_tmpDeletedAt,_tmpStageStartYear,_tmpStageProgram,_tmpEnrollmentYear,_tmpAvatarEmoji,_tmpGender,_tmpBirthday,_tmpAvatarImageData,_tmpOwnerId)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reads every app_settings row, whatever its studentId, with the same flag decoding as
   * getSettingsChunk.
   */
  public override suspend fun allSettings(): List<AppSettingsEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM app_settings"
    _connection.prepare(_sql).use { _stmt ->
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
      val _columnIndexOfPomodoroAlarmSoundId: Int = getColumnIndexOrThrow(_stmt,
          "pomodoroAlarmSoundID")
      val _columnIndexOfThemeSkinId: Int = getColumnIndexOrThrow(_stmt, "themeSkinID")
      val _columnIndexOfCheckInSoundEnabled: Int = getColumnIndexOrThrow(_stmt,
          "checkInSoundEnabled")
      val _columnIndexOfHomeHeroMode: Int = getColumnIndexOrThrow(_stmt, "homeHeroMode")
      val _columnIndexOfBreakMinutes: Int = getColumnIndexOrThrow(_stmt, "breakMinutes")
      val _columnIndexOfDailyReviewTarget: Int = getColumnIndexOrThrow(_stmt, "dailyReviewTarget")
      val _columnIndexOfDailyNewCardLimit: Int = getColumnIndexOrThrow(_stmt, "dailyNewCardLimit")
      val _columnIndexOfHapticsEnabled: Int = getColumnIndexOrThrow(_stmt, "hapticsEnabled")
      val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
      val _result: MutableList<AppSettingsEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AppSettingsEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpPomodoroMinutes: Int
        _tmpPomodoroMinutes = _stmt.getLong(_columnIndexOfPomodoroMinutes).toInt()
        val _tmpExamPrepMode: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfExamPrepMode).toInt()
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
        _item = AppSettingsEntity(_tmpId,_tmpPomodoroMinutes,_tmpExamPrepMode,_tmpUpdatedAt,_tmpDeletedAt,_tmpTheme,_tmpAvatarStyle,_tmpReviewReminderHour,_tmpReviewReminderMinute,_tmpPomodoroAlarmSoundId,_tmpThemeSkinId,_tmpCheckInSoundEnabled,_tmpHomeHeroMode,_tmpBreakMinutes,_tmpDailyReviewTarget,_tmpDailyNewCardLimit,_tmpHapticsEnabled,_tmpStudentId)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Reads every growth_state row, whatever its studentId.
   */
  public override suspend fun allGrowth(): List<GrowthStateEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM growth_state"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
      val _columnIndexOfStudentId: Int = getColumnIndexOrThrow(_stmt, "studentId")
      val _columnIndexOfCurrentStreak: Int = getColumnIndexOrThrow(_stmt, "currentStreak")
      val _columnIndexOfLongestStreak: Int = getColumnIndexOrThrow(_stmt, "longestStreak")
      val _columnIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_stmt, "lastActiveDate")
      val _columnIndexOfTotalXP: Int = getColumnIndexOrThrow(_stmt, "totalXP")
      val _columnIndexOfAiCallDate: Int = getColumnIndexOrThrow(_stmt, "aiCallDate")
      val _columnIndexOfAiCallCount: Int = getColumnIndexOrThrow(_stmt, "aiCallCount")
      val _columnIndexOfReviewCount: Int = getColumnIndexOrThrow(_stmt, "reviewCount")
      val _columnIndexOfMakeupCards: Int = getColumnIndexOrThrow(_stmt, "makeupCards")
      val _columnIndexOfPendingMakeupCardCelebration: Int = getColumnIndexOrThrow(_stmt,
          "pendingMakeupCardCelebration")
      val _columnIndexOfLastCheckInCelebrationDate: Int = getColumnIndexOrThrow(_stmt,
          "lastCheckInCelebrationDate")
      val _columnIndexOfTodayXP: Int = getColumnIndexOrThrow(_stmt, "todayXP")
      val _columnIndexOfTodayXPDate: Int = getColumnIndexOrThrow(_stmt, "todayXPDate")
      val _columnIndexOfDailyReviewBonusDate: Int = getColumnIndexOrThrow(_stmt,
          "dailyReviewBonusDate")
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
        val _tmpTotalXP: Int
        _tmpTotalXP = _stmt.getLong(_columnIndexOfTotalXP).toInt()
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
        _tmpPendingMakeupCardCelebration = _tmp != 0
        val _tmpLastCheckInCelebrationDate: Long?
        if (_stmt.isNull(_columnIndexOfLastCheckInCelebrationDate)) {
          _tmpLastCheckInCelebrationDate = null
        } else {
          _tmpLastCheckInCelebrationDate = _stmt.getLong(_columnIndexOfLastCheckInCelebrationDate)
        }
        val _tmpTodayXP: Int
        _tmpTodayXP = _stmt.getLong(_columnIndexOfTodayXP).toInt()
        val _tmpTodayXPDate: Long?
        if (_stmt.isNull(_columnIndexOfTodayXPDate)) {
          _tmpTodayXPDate = null
        } else {
          _tmpTodayXPDate = _stmt.getLong(_columnIndexOfTodayXPDate)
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
        _item = GrowthStateEntity(_tmpId,_tmpUpdatedAt,_tmpDeletedAt,_tmpStudentId,_tmpCurrentStreak,_tmpLongestStreak,_tmpLastActiveDate,_tmpTotalXP,_tmpAiCallDate,_tmpAiCallCount,_tmpReviewCount,_tmpMakeupCards,_tmpPendingMakeupCardCelebration,_tmpLastCheckInCelebrationDate,_tmpTodayXP,_tmpTodayXPDate,_tmpDailyReviewBonusDate,_tmpChestBonusDate)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Removes one student row outright rather than setting deletedAt. Deleting an id that has no row
   * changes nothing and raises no error, and the method does not report how many rows went.
   */
  public override suspend fun deleteStudent(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM student WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // A DELETE produces no result row, so the value returned by step is ignored; running the
      // statement is what matters.
      _stmt.step()
    }
  }

  /**
   * Hard delete of one settings row; no count is returned.
   */
  public override suspend fun deleteSettings(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM app_settings WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteSubject(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM subject WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteExam(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM exam WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Hard delete of one homework session; rows in other tables that refer to it are not touched by
   * this statement.
   */
  public override suspend fun deleteSession(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM homework_session WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Hard delete of one reflection entry.
   */
  public override suspend fun deleteEntry(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM reflection_entry WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deleting a photo row leaves any sync_photo_pending entry for it in place; prunePendingPhotos
   * removes such entries later.
   */
  public override suspend fun deletePhoto(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM reflection_photo WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteGrowth(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM growth_state WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteAchievement(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM achievement_record WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteCheckIn(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM daily_check_in WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public override suspend fun deleteReviewLog(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM review_log WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Rewrites every photo column except imageData for one id, so stored bytes survive a metadata
   * change. No row is created when the id is missing, and the method does not return a count.
   */
  public override suspend fun updatePhotoMeta(
    id: String,
    updatedAt: Long,
    deletedAt: Long?,
    entryId: String?,
    sortIndex: Int,
    createdAt: Long,
    isQuizPrompt: Boolean,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE reflection_photo SET updatedAt = ?, deletedAt = ?, entryId = ?, sortIndex = ?, createdAt = ?, isQuizPrompt = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, updatedAt)
      // Each parameter index is set explicitly before binding; deletedAt and entryId take NULL
      // when absent, which clears any earlier value.
      _argIndex = 2
      if (deletedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, deletedAt)
      }
      _argIndex = 3
      if (entryId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, entryId)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, sortIndex.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, createdAt)
      _argIndex = 6
      // isQuizPrompt is stored as 1 or 0, the same encoding the photo adapter uses.
      val _tmp: Int = if (isQuizPrompt) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 7
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Writes bytes into an existing photo row and returns how many rows changed: 1 when a row with
   * that id exists, 0 when none does, so the caller can detect a missing row. It never inserts, so
   * the row must already exist, for example from putPhoto.
   */
  public override suspend fun fillPhotoBytes(id: String, bytes: ByteArray): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE reflection_photo SET imageData = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, bytes)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
      // getTotalChangedRows reads SQLite's count of rows changed by the last statement on this
      // connection; it runs inside the same transaction, before any other statement.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Removes one shadow entry matching both collection and id; an entry with the same id under
   * another collection stays.
   */
  public override suspend fun deleteShadow(collection: String, id: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sync_shadow WHERE collection = ? AND id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, collection)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Empties the shadow table in one statement.
   */
  public override suspend fun clearShadow(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM sync_shadow"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes one photo from the queue; no error when it was not queued.
   */
  public override suspend fun deletePendingPhoto(photoId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sync_photo_pending WHERE photoId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, photoId)
      _stmt.step()
    }
  }

  /**
   * Drops queue entries whose photoId matches no reflection_photo row, for instance after
   * deletePhoto. Entries for photos that still exist stay, whether or not their bytes are present.
   */
  public override suspend fun prunePendingPhotos(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM sync_photo_pending WHERE photoId NOT IN (SELECT id FROM reflection_photo)"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Moves every app_settings row to studentId and returns how many rows moved. Rows already
   * pointing at studentId are skipped, so a second call with the same id returns 0 and leaves
   * their updatedAt unchanged.
   */
  public override suspend fun repointSettingsToStudent(studentId: String, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE app_settings SET studentId = ?, updatedAt = MAX(?, updatedAt + 1) WHERE studentId IS NOT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, studentId)
      _argIndex = 2
      // updatedAt becomes MAX(now, updatedAt + 1), so it always rises even when the stored value
      // is ahead of now: with now = 1000, a row at 400 gets 1000 and a row at 1500 gets 1501.
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      // IS NOT is SQLite's null-safe inequality: unlike !=, it is true for a row whose studentId
      // is NULL, so unowned rows are moved too.
      _stmt.bindText(_argIndex, studentId)
      _stmt.step()
      // The changed-row count comes from this UPDATE and is read before the transaction ends.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Same move for growth_state rows, with the same MAX rule for updatedAt and the same treatment
   * of NULL studentId.
   */
  public override suspend fun repointGrowthToStudent(studentId: String, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE growth_state SET studentId = ?, updatedAt = MAX(?, updatedAt + 1) WHERE studentId IS NOT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, studentId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, studentId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Same move for homework_session rows; every session not yet pointing at studentId is updated in
   * this one statement.
   */
  public override suspend fun repointSessionsToStudent(studentId: String, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE homework_session SET studentId = ?, updatedAt = MAX(?, updatedAt + 1) WHERE studentId IS NOT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, studentId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, studentId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Moves achievement records to growthStateId instead of a student id, under the same skip, NULL
   * and updatedAt rules.
   */
  public override suspend fun repointAchievements(growthStateId: String, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE achievement_record SET growthStateId = ?, updatedAt = MAX(?, updatedAt + 1) WHERE growthStateId IS NOT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, growthStateId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, growthStateId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Moves daily check-ins to growthStateId under the same rules; the returned count covers only
   * rows that were not already pointing there.
   */
  public override suspend fun repointCheckIns(growthStateId: String, now: Long): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE daily_check_in SET growthStateId = ?, updatedAt = MAX(?, updatedAt + 1) WHERE growthStateId IS NOT ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, growthStateId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
      _stmt.bindText(_argIndex, growthStateId)
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Exposes the converter classes this DAO expects the database to supply.
   */
  public companion object {
    /**
     * Empty because the only converter used here is constructed directly in init.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
