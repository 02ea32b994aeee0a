/*
 * Restores a full backup into the Room database. Rows come from a BackupDocument, and binary data
 * (the student avatar and photos) comes from a StoredZipReader. Each category is turned into
 * entities, inserted, and its ids collected into a set, so that later categories can null out
 * references to parents that are not present. The parent chain runs exams, then subjects,
 * sessions, entries and photos. The `now` value fills in missing updatedAt and some createdAt
 * fields, and the single student id, if any, is stamped onto settings, growth and sessions.
 */
package com.valvonor.memorycard.core.data

import android.util.Log
import com.valvonor.memorycard.core.algorithm.BackupArchive
import com.valvonor.memorycard.core.algorithm.BackupDocument
import com.valvonor.memorycard.core.algorithm.StoredZipReader
import com.valvonor.memorycard.core.algorithm.inferIsMarkdown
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
import com.valvonor.memorycard.core.model.AppSettings
import com.valvonor.memorycard.core.model.PomodoroAlarmSound

/**
 * 整库导入：先清空本地库，再按外键依赖顺序逐类写入备份文档中的数据。
 */
internal suspend fun RoomBackupRepository.importFromDocument(
    document: BackupDocument,
    zip: StoredZipReader,
    now: Long,
) {
    // 本机已有的主人 id 优先于归档里的 ownerID
    val localOwnerId = backupDao.findLocalOwnerId()
    // Wiping makes the import a replacement rather than a merge. The local owner id must be read
    // before this call so it reflects the pre-import data.
    backupDao.wipeAll()

    // 备考开始日不晚于考试日
    val exams = document.exams.orEmpty().map { dto -> ExamEntity(dto.id, dto.updatedAt ?: now, dto.deletedAt, dto.name, dto.date, dto.createdAt ?: now, dto.prepStartDate?.let { minOf(it, dto.date) }) }
    backupDao.insertExams(exams)
    // A subject whose examId is not in this set keeps its row but loses the link. For example,
    // examId 7 with no exam 7 is stored as null.
    val validExamIds = exams.mapTo(HashSet()) { it.id }

    val subjects = document.subjects.map { SubjectEntity(it.id, it.updatedAt ?: now, it.deletedAt, it.name, it.iconEmoji, it.colorKey, it.order, it.isArchived, it.examId?.takeIf { id -> id in validExamIds }) }
    backupDao.insertSubjects(subjects)
    // Sessions use this set to drop subject links that point nowhere.
    val validSubjectIds = subjects.mapTo(HashSet()) { it.id }

    // 学生
    val student = document.student?.let { dto ->
        StudentEntity(
            dto.id, dto.name, dto.createdAt, dto.learnerStage, dto.updatedAt ?: now, dto.deletedAt,
            dto.stageStartYear, dto.stageProgram, dto.enrollmentYear,
            dto.avatarEmoji, dto.gender, dto.birthday,
            dto.avatarImageFile?.let { zip.read(it) },
            localOwnerId ?: dto.ownerID,
        )
    }
    // When the backup has no student, settings, growth and sessions are stored with a null student
    // id.
    if (student != null) {
        backupDao.insertStudents(listOf(student))
    }

    // Settings fields missing from the backup fall back to fixed defaults, such as breakMinutes 5,
    // dailyReviewTarget 30, themeSkinID "warmPaper" and homeHeroMode "auto".
    document.settings?.let { s ->
        backupDao.insertSettings(listOf(AppSettingsEntity(
            s.id, s.pomodoroMinutes, s.examPrepMode ?: false, s.updatedAt ?: now, s.deletedAt,
            s.theme, s.avatarStyle, s.reviewReminderHour ?: ReviewReminderDefaults.HOUR, s.reviewReminderMinute ?: ReviewReminderDefaults.MINUTE,
            s.pomodoroAlarmSoundID ?: PomodoroAlarmSound.defaultSound.id, s.themeSkinID ?: "warmPaper",
            s.checkInSoundEnabled ?: true, s.homeHeroMode ?: "auto",
            s.breakMinutes ?: 5, s.dailyReviewTarget ?: 30, s.dailyNewCardLimit ?: AppSettings.DEFAULT_DAILY_NEW_CARD_LIMIT, s.hapticsEnabled ?: true,
            student?.id,
        )))
    }

    // 成就与打卡挂在成长状态下，没有成长状态时一并跳过
    document.growth?.let { g ->
        val growth = GrowthStateEntity(g.id, g.updatedAt ?: now, g.deletedAt, student?.id, g.currentStreak, g.longestStreak, g.lastActiveDate, g.totalXP, g.aiCallDate, g.aiCallCount, g.reviewCount, g.makeupCards ?: 0, g.pendingMakeupCardCelebration ?: false, g.lastCheckInCelebrationDate, g.todayXP ?: 0, g.todayXPDate, g.dailyReviewBonusDate, g.chestBonusDate)
        // Growth goes in before achievements and check-ins because both are stored with growth.id
        // as their owner.
        backupDao.insertGrowth(listOf(growth))
        backupDao.insertAchievements(document.achievements.map { AchievementRecordEntity(it.id, it.updatedAt ?: now, it.deletedAt, it.badgeID, it.earnedAt, growth.id) })
        // A null dailyCheckIns list is treated as empty.
        backupDao.insertDailyCheckIns(document.dailyCheckIns.orEmpty().map { DailyCheckInEntity(it.id, it.updatedAt ?: now, it.deletedAt, it.day, growth.id) })
    }

    // A null pendingSparks or importGroupName is stored as an empty string.
    val sessions = document.sessions.map { HomeworkSessionEntity(it.id, it.updatedAt ?: now, it.deletedAt, it.subjectId?.takeIf { id -> id in validSubjectIds }, student?.id, it.date, it.createdAt, it.completedAt, it.status, it.source, it.goalText, it.focusSeconds, it.pomodoroCount, it.goalCompleted, it.reachedReflection, it.pendingSparks ?: "", it.learnedText, it.unclearText, it.questionText, it.learnedTagNames, it.importGroupName ?: "") }
    backupDao.insertSessions(sessions)
    val validSessionIds = sessions.mapTo(HashSet()) { it.id }
    // This map holds the raw document value, which may be null. inferIsMarkdown therefore sees
    // null both for a missing group name and for an entry whose session id is absent from the
    // document.
    val importGroupBySession = document.sessions.associate { it.id to it.importGroupName }

    // Missing FSRS scheduling fields default to zero.
    val entries = document.reflectionEntries.map { e ->
        ReflectionEntryEntity(
            e.id, e.updatedAt ?: now, e.deletedAt, e.sessionId?.takeIf { id -> id in validSessionIds },
            e.text, e.kind, e.inReview, e.createdAt, e.answer, e.resolvedAt,
            e.quizPrompt ?: "", e.quizPromptAwardedAt,
            e.reviewStage, e.nextReviewDate, e.lastReviewedAt, e.mastery, e.masteredAt,
            e.fsrsStability ?: 0.0, e.fsrsDifficulty ?: 0.0, e.fsrsScheduledDays ?: 0.0,
            e.fsrsElapsedDays ?: 0.0, e.fsrsReps ?: 0, e.fsrsLapses ?: 0, e.fsrsStateRaw ?: 0,
            e.fsrsLearningSteps ?: 0,
            // 显式值优先，否则按所属 session 的导入组名推断
            inferIsMarkdown(e.isMarkdown, e.sessionId?.let { importGroupBySession[it] }),
            e.isReversible, e.introducedAt,
            e.leechDismissedLapses ?: 0,
        )
    }
    backupDao.insertEntries(entries)
    // Photos use this set to keep only links to entries that were imported.
    val validEntryIds = entries.mapTo(HashSet()) { it.id }

    // 照片字节先按归档内的标准路径取，取不到再退回 dto.file；都没有则跳过该照片
    document.photos.forEach { dto ->
        val data = zip.read(BackupArchive.photoEntry(dto.id)) ?: zip.read(dto.file)
        // A photo with no readable bytes at either path gets no row at all.
        if (data == null) return@forEach
        backupDao.insertPhoto(ReflectionPhotoEntity(dto.id, dto.updatedAt ?: now, dto.deletedAt, data, dto.entryId?.takeIf { it in validEntryIds }, dto.sortIndex, dto.createdAt, dto.isQuizPrompt ?: false))
    }

    // Review logs with a blank cardID are dropped. The remaining cardIDs are not checked against
    // imported entries.
    backupDao.insertReviewLogs(document.reviewLogs.orEmpty().filter { it.cardID.isNotBlank() }.map { ReviewLogEntity(it.id, it.updatedAt ?: now, it.deletedAt, it.cardID, it.reviewedAt, it.rating, it.elapsedDays, it.stabilityBefore, it.difficultyBefore, it.stateBefore, it.retrievabilityPredicted, it.stabilityAfter, it.difficultyAfter, it.scheduledDays, it.stateAfter, it.requestRetention, it.maximumInterval, it.undone) })

    // The DAO returns how many photo shadow rows it removed. A message is logged only when that
    // count is positive.
    val removedShadows = backupDao.forgetMissingPhotoShadows()
    if (removedShadows > 0) {
        Log.i("BackupRepository", "整库导入：抹掉 $removedShadows 条消失照片行的同步影子")
    }
}
