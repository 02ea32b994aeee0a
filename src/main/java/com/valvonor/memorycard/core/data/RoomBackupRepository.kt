/*
 * Writes the app's Room data into a stored zip backup and reads such backups back. exportTo first
 * takes a snapshot inside one Room transaction, which yields an ExportSnapshot of the document,
 * photo metadata and avatar bytes. It then streams data.json, one entry per photo and an optional
 * avatar.jpg through a StoredZipWriter. buildDocument turns each backupDao query into its DTO
 * list, with the student and photo metadata passed in by the caller. peek and importFrom move
 * their work onto the IO dispatcher, and readDocument decodes data.json from an opened archive.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.AchievementDTO
import com.valvonor.memorycard.core.algorithm.BackupArchive
import com.valvonor.memorycard.core.algorithm.BackupDocument
import com.valvonor.memorycard.core.algorithm.BackupZipException
import com.valvonor.memorycard.core.algorithm.DailyCheckInDTO
import com.valvonor.memorycard.core.algorithm.EntryDTO
import com.valvonor.memorycard.core.algorithm.ExamDTO
import com.valvonor.memorycard.core.algorithm.GrowthDTO
import com.valvonor.memorycard.core.algorithm.PhotoDTO
import com.valvonor.memorycard.core.algorithm.ReviewLogDTO
import com.valvonor.memorycard.core.algorithm.SessionDTO
import com.valvonor.memorycard.core.algorithm.SettingsDTO
import com.valvonor.memorycard.core.algorithm.StoredZipReader
import com.valvonor.memorycard.core.algorithm.StoredZipWriter
import com.valvonor.memorycard.core.algorithm.StudentDTO
import com.valvonor.memorycard.core.algorithm.SubjectDTO
import com.valvonor.memorycard.core.algorithm.backupJson
import com.valvonor.memorycard.core.algorithm.isImportStaging
import com.valvonor.memorycard.core.data.dao.BackupPhotoMeta
import com.valvonor.memorycard.core.data.entity.StudentEntity
import java.io.File
import java.io.OutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class RoomBackupRepository @Inject constructor(
    internal val db: ValvonorDatabase,
    internal val time: TimeProvider,
) : BackupRepository {

    /**
     * Fetched once when the repository is built and shared by the export path and buildDocument,
     * so every query goes through the same DAO instance.
     */
    internal val backupDao = db.backupDao()

    /**
     * The order matters: the snapshot is completed before any byte is written, data.json comes
     * first, then photos in photoMetas order, then the avatar, and finish closes the archive. The
     * returned report only carries the skipped-syncing count computed during the snapshot.
     */
    override suspend fun exportTo(out: OutputStream): ExportReport = withContext(Dispatchers.IO) {
        // 整个读快照放在同一个 Room 事务里，保证各表集合彼此一致。
        val snapshot = db.withTransaction { snapshotForExport() }

        // 事务之外以流式方式把照片 BLOB 写入 zip（每次取一张，成品 zip 不常驻）。
        val writer = StoredZipWriter(out)
        // The JSON is encoded as UTF-8 under the fixed name data.json, which is the name and
        // charset readDocument expects when reading it back.
        writer.putEntry("data.json", backupJson.encodeToString(BackupDocument.serializer(), snapshot.doc).toByteArray(Charsets.UTF_8))
        // Each BLOB is loaded by id one at a time outside the transaction. When getPhotoBytes
        // returns null, no zip entry is written for that photo and the loop moves on to the next
        // one.
        snapshot.photoMetas.forEach { meta ->
            backupDao.getPhotoBytes(meta.id)?.let { writer.putEntry(BackupArchive.photoEntry(meta.id), it) }
        }
        // The name matches the avatarImageFile that buildDocument sets. Both depend on avatarImageData
        // being non-null, so the path is present exactly when this entry is written.
        snapshot.avatarBytes?.let { writer.putEntry("avatar.jpg", it) }
        // Must run after the last putEntry, because it ends the archive that the entries above
        // were written into.
        writer.finish()
        ExportReport(skippedSyncingPhotos = snapshot.skippedSyncingPhotos)
    }

    /**
     * Carries what the transaction read over to the streaming phase. photoMetas holds the ids
     * whose bytes exportTo fetches, and avatarBytes decides whether avatar.jpg is written.
     */
    internal class ExportSnapshot(
        val doc: BackupDocument,
        val photoMetas: List<BackupPhotoMeta>,
        val avatarBytes: ByteArray?,
        val skippedSyncingPhotos: Int,
    )

    /**
     * Reads the clock once, so exportedAt is a single value for the whole document. Every other
     * table comes from backupDao, and each row is copied field by field into its DTO without
     * filtering.
     */
    internal suspend fun buildDocument(student: StudentEntity?, photoMetas: List<BackupPhotoMeta>): BackupDocument {
        val exportedAt = time.nowMillis()
        /**
         * A null student yields a null student DTO. Otherwise avatarImageFile is set only when
         * avatar data exists, which pairs with the avatar entry written in exportTo.
         */
        val studentDto = student?.let {
            StudentDTO(
                id = it.id,
                name = it.name,
                createdAt = it.createdAt,
                enrollmentYear = it.enrollmentYear,
                avatarEmoji = it.avatarEmoji,
                gender = it.gender,
                birthday = it.birthday,
                learnerStage = it.learnerStage,
                stageStartYear = it.stageStartYear,
                stageProgram = it.stageProgram,
                avatarImageFile = if (it.avatarImageData != null) "avatar.jpg" else null,
                updatedAt = it.updatedAt,
                deletedAt = it.deletedAt,
                ownerID = it.ownerID,
            )
        }
        /**
         * Only the first settings row is exported, and any later rows are dropped. An empty result
         * gives null settings rather than a default object.
         */
        val settings = backupDao.getSettingsForBackup().firstOrNull()?.let {
            SettingsDTO(
                id = it.id,
                theme = it.theme,
                avatarStyle = it.avatarStyle,
                pomodoroMinutes = it.pomodoroMinutes,
                reviewReminderHour = it.reviewReminderHour,
                reviewReminderMinute = it.reviewReminderMinute,
                examPrepMode = it.examPrepMode,
                pomodoroAlarmSoundID = it.pomodoroAlarmSoundID,
                themeSkinID = it.themeSkinID,
                homeHeroMode = it.homeHeroMode,
                breakMinutes = it.breakMinutes,
                checkInSoundEnabled = it.checkInSoundEnabled,
                hapticsEnabled = it.hapticsEnabled,
                dailyNewCardLimit = it.dailyNewCardLimit,
                dailyReviewTarget = it.dailyReviewTarget,
                updatedAt = it.updatedAt,
                deletedAt = it.deletedAt,
            )
        }
        /**
         * Same rule as settings: the first growth row or null. Streak, XP and celebration dates
         * are copied as stored, with no recalculation.
         */
        val growth = backupDao.getGrowthForBackup().firstOrNull()?.let {
            GrowthDTO(
                id = it.id,
                currentStreak = it.currentStreak,
                longestStreak = it.longestStreak,
                lastActiveDate = it.lastActiveDate,
                totalXP = it.totalXP,
                aiCallDate = it.aiCallDate,
                aiCallCount = it.aiCallCount,
                reviewCount = it.reviewCount,
                makeupCards = it.makeupCards,
                updatedAt = it.updatedAt,
                deletedAt = it.deletedAt,
                pendingMakeupCardCelebration = it.pendingMakeupCardCelebration,
                lastCheckInCelebrationDate = it.lastCheckInCelebrationDate,
                todayXP = it.todayXP,
                todayXPDate = it.todayXPDate,
                dailyReviewBonusDate = it.dailyReviewBonusDate,
                chestBonusDate = it.chestBonusDate,
            )
        }
        /**
         * List tables map one-to-one, so an empty query produces an empty list in the document
         * rather than null.
         */
        val achievements = backupDao.getAchievementsForBackup().map {
            AchievementDTO(id = it.id, badgeID = it.badgeID, earnedAt = it.earnedAt, updatedAt = it.updatedAt, deletedAt = it.deletedAt)
        }
        val subjects = backupDao.getSubjectsForBackup().map {
            SubjectDTO(id = it.id, name = it.name, iconEmoji = it.iconEmoji, colorKey = it.colorKey, order = it.order, isArchived = it.isArchived, examId = it.examId, updatedAt = it.updatedAt, deletedAt = it.deletedAt)
        }
        /**
         * Source is derived per row: if isImportStaging(importGroupName) is true it becomes
         * "import", otherwise it is sourceRaw, falling back to "live" when sourceRaw is null. For
         * example, a non-staging row with a null sourceRaw exports as "live", while a staging row
         * exports as "import" even if sourceRaw is set.
         */
        val sessions = backupDao.getSessionsForBackup().map { s ->
            SessionDTO(
                id = s.id,
                subjectId = s.subjectId,
                studentId = s.studentId,
                date = s.date,
                createdAt = s.createdAt,
                completedAt = s.completedAt,
                status = s.status,
                deletedAt = s.deletedAt,
                source = if (isImportStaging(s.importGroupName)) IMPORT_SESSION_SOURCE else (s.sourceRaw ?: DEFAULT_SESSION_SOURCE),
                goalText = s.goalText,
                focusSeconds = s.focusSeconds,
                pomodoroCount = s.pomodoroCount,
                learnedText = s.learnedText,
                unclearText = s.unclearText,
                questionText = s.questionText,
                learnedTagNames = s.learnedTagNames,
                selectedPointIds = emptyList(),
                goalCompleted = s.goalCompleted,
                pendingSparks = s.pendingSparks,
                importGroupName = s.importGroupName,
                updatedAt = s.updatedAt,
                reachedReflection = s.reachedReflection,
            )
        }
        /**
         * The FSRS scheduling fields (stability, difficulty, reps, lapses, state and learning
         * steps) are copied verbatim, so review timing carries over with no recomputation.
         */
        val entries = backupDao.getEntriesForBackup()
            .map { e ->
                EntryDTO(
                    id = e.id, sessionId = e.sessionId, text = e.text, kind = e.kind, inReview = e.inReview,
                    createdAt = e.createdAt, deletedAt = e.deletedAt, answer = e.answer, resolvedAt = e.resolvedAt,
                    reviewStage = e.reviewStage, nextReviewDate = e.nextReviewDate, lastReviewedAt = e.lastReviewedAt,
                    mastery = e.mastery, fsrsStability = e.fsrsStability, fsrsDifficulty = e.fsrsDifficulty,
                    fsrsScheduledDays = e.fsrsScheduledDays, fsrsElapsedDays = e.fsrsElapsedDays, fsrsReps = e.fsrsReps,
                    fsrsLapses = e.fsrsLapses, fsrsStateRaw = e.fsrsStateRaw, fsrsLearningSteps = e.fsrsLearningSteps,
                    quizPrompt = e.quizPrompt, quizPromptAwardedAt = e.quizPromptAwardedAt, masteredAt = e.masteredAt,
                    introducedAt = e.introducedAt,
                    leechDismissedLapses = e.leechDismissedLapses, updatedAt = e.updatedAt,
                    isMarkdown = e.isMarkdown, isReversible = e.isReversible,
                )
            }
        /**
         * The file name comes from BackupArchive.photoEntry(id), the same function exportTo uses
         * for entry names, so each PhotoDTO points at the entry written for its id whenever that
         * photo's bytes were found.
         */
        val photos = photoMetas.map {
            PhotoDTO(id = it.id, entryId = it.entryId, sortIndex = it.sortIndex, createdAt = it.createdAt, file = BackupArchive.photoEntry(it.id), isQuizPrompt = it.isQuizPrompt, updatedAt = it.updatedAt, deletedAt = it.deletedAt)
        }
        /**
         * Exams keep their prepStartDate and soft-delete timestamp, and subjects refer to them
         * through examId.
         */
        val exams = backupDao.getExamsForBackup().map {
            ExamDTO(id = it.id, name = it.name, date = it.date, createdAt = it.createdAt, updatedAt = it.updatedAt, deletedAt = it.deletedAt, prepStartDate = it.prepStartDate)
        }
        /**
         * Each review log keeps its before and after FSRS state along with the undone flag, so
         * undone reviews are exported too.
         */
        val reviewLogs = backupDao.getReviewLogsForBackup().map {
            ReviewLogDTO(
                id = it.id, cardID = it.cardID, reviewedAt = it.reviewedAt, rating = it.rating,
                elapsedDays = it.elapsedDays, stabilityBefore = it.stabilityBefore, difficultyBefore = it.difficultyBefore,
                stateBefore = it.stateBefore, retrievabilityPredicted = it.retrievabilityPredicted, stabilityAfter = it.stabilityAfter,
                difficultyAfter = it.difficultyAfter, scheduledDays = it.scheduledDays, stateAfter = it.stateAfter,
                requestRetention = it.requestRetention, maximumInterval = it.maximumInterval, undone = it.undone,
                updatedAt = it.updatedAt, deletedAt = it.deletedAt,
            )
        }
        /**
         * Check-ins carry only the day plus sync timestamps.
         */
        val checkIns = backupDao.getDailyCheckInsForBackup().map {
            DailyCheckInDTO(id = it.id, day = it.day, updatedAt = it.updatedAt, deletedAt = it.deletedAt)
        }

        /**
         * The document always declares schema version 1 and always exports an empty knowledgePoints
         * list. Sessions likewise always get an empty selectedPointIds.
         */
        return BackupDocument(
            schemaVersion = 1,
            exportedAt = exportedAt,
            student = studentDto,
            settings = settings,
            growth = growth,
            achievements = achievements,
            subjects = subjects,
            knowledgePoints = emptyList(),
            sessions = sessions,
            reflectionEntries = entries,
            photos = photos,
            exams = exams,
            reviewLogs = reviewLogs,
            dailyCheckIns = checkIns,
        )
    }

    /**
     * Delegates to peekFile on the IO dispatcher and returns the decoded document to the caller.
     */
    override suspend fun peek(file: File): BackupDocument = withContext(Dispatchers.IO) {
        // 读完后关闭输入流，读取失败时也关闭。
        peekFile(file)
    }

    /**
     * Runs importFromFile on the IO dispatcher. Any exception it throws propagates out of this
     * suspend call, and nothing is returned on success.
     */
    override suspend fun importFrom(file: File) {
        withContext(Dispatchers.IO) { importFromFile(file) }
    }

    /**
     * Throws BackupZipException.MissingDataJson when the archive has no data.json. Otherwise the
     * bytes are read as UTF-8, matching the export side, and any decoding error from backupJson
     * reaches the caller.
     */
    internal fun readDocument(zip: StoredZipReader): BackupDocument {
        val data = zip.read("data.json") ?: throw BackupZipException.MissingDataJson
        val raw = data.toString(Charsets.UTF_8)
        return backupJson.decodeFromString(BackupDocument.serializer(), raw)
    }

    /**
     * DEFAULT_SESSION_SOURCE and IMPORT_SESSION_SOURCE are the two values the session mapping in
     * buildDocument picks between.
     */
    private companion object {
        const val DEFAULT_BREAK_MINUTES = 5
        const val DEFAULT_DAILY_REVIEW_TARGET = 30
        const val DEFAULT_HOME_HERO_MODE = "auto"
        const val DEFAULT_SESSION_SOURCE = "live"
        const val DEFAULT_THEME_SKIN_ID = "warmPaper"
        const val IMPORT_SESSION_SOURCE = "import"
        const val TAG = "BackupRepository"
    }
}
