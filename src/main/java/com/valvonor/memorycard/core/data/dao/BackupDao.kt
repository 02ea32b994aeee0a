/*
 * Room data access for whole-database backup and restore. Export reads every table through the
 * getters, each in a fixed sort order, and photo blobs are fetched one id at a time through
 * getPhotoBytes. Restore calls wipeAll to empty the tables, then repopulates them with the insert
 * methods. forgetMissingPhotoShadows then drops check-ins whose photo row was not restored. The
 * delete queries are protected, so outside callers can reach them only together through wipeAll.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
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

/**
 * Declared as an abstract class rather than an interface so that wipeAll can have a concrete body
 * and the single-table deletes can be protected.
 */
@Dao
abstract class BackupDao {
    /**
     * This is the only table read without ORDER BY. Its row order is whatever SQLite's scan
     * yields, so it is not guaranteed to match between exports.
     */
    @Query("SELECT * FROM students")
    abstract suspend fun getStudentsForBackup(): List<StudentEntity>

    /**
     * Rows are sorted by date, then createdAt, then id. The id tie-break makes the order
     * deterministic even when two exams share a date and creation time.
     */
    @Query("SELECT * FROM exams ORDER BY date ASC, createdAt ASC, id ASC")
    abstract suspend fun getExamsForBackup(): List<ExamEntity>

    /**
     * Uses the same createdAt-then-id ordering as sessions and entries, so unchanged data lists
     * its rows identically on every export.
     */
    @Query("SELECT * FROM subjects ORDER BY createdAt ASC, id ASC")
    abstract suspend fun getSubjectsForBackup(): List<SubjectEntity>

    @Query("SELECT * FROM homework_sessions ORDER BY createdAt ASC, id ASC")
    abstract suspend fun getSessionsForBackup(): List<HomeworkSessionEntity>

    @Query("SELECT * FROM reflection_entries ORDER BY createdAt ASC, id ASC")
    abstract suspend fun getEntriesForBackup(): List<ReflectionEntryEntity>

    /**
     * Backup export 只需要把真实 photo_ids 字段写进 JSON；不能把 blob 也带入 JSON，
     * 否则备份文件会膨胀。这里刻意不 SELECT blob 列，避免无意重新 materialize bytes。
     */
    @Query("SELECT id, photoIdsJson FROM reflection_entries ORDER BY createdAt ASC, id ASC")
    abstract suspend fun getPhotoMetasForBackup(): List<BackupPhotoMeta>

    /**
     * Backup export 也不能加载所有图片 bytes 到内存。Android SQLite 单条 cursor row
     * 大约卡在 2MB，而照片本身可能更大。这里只返回有 blob 的 id 清单，真正写 zip
     * 时再用 [getPhotoBytes] 一张一张读出，读完即写入 zip，不在内存里堆积。
     */
    @Query("SELECT id FROM reflection_photos WHERE bytes IS NOT NULL ORDER BY createdAt ASC, id ASC")
    abstract suspend fun getPhotoIdsWithBytes(): List<String>

    /**
     * Returns null when no row has this id or its bytes column is NULL. Only one row's blob is
     * read per call.
     */
    @Query("SELECT bytes FROM reflection_photos WHERE id = :id")
    abstract suspend fun getPhotoBytes(id: String): ByteArray?

    @Query("SELECT * FROM review_logs ORDER BY reviewedAt ASC, id ASC")
    abstract suspend fun getReviewLogsForBackup(): List<ReviewLogEntity>

    /**
     * Sorted by studentId alone, with no further tie-break column.
     */
    @Query("SELECT * FROM growth_state ORDER BY studentId ASC")
    abstract suspend fun getGrowthForBackup(): List<GrowthStateEntity>

    /**
     * Names three columns instead of using *. Ties on date are broken by SQLite's implicit rowid,
     * which is insertion order, so this requires daily_checkins to be a rowid table.
     */
    @Query("SELECT date, studentId, photoId FROM daily_checkins ORDER BY date ASC, rowid ASC")
    abstract suspend fun getDailyCheckInsForBackup(): List<DailyCheckInEntity>

    /**
     * Ties on unlockedAt fall back to studentId and then key, giving a total order for
     * achievements unlocked at the same instant.
     */
    @Query("SELECT * FROM achievement_records ORDER BY unlockedAt ASC, studentId ASC, key ASC")
    abstract suspend fun getAchievementsForBackup(): List<AchievementRecordEntity>

    @Query("SELECT * FROM app_settings ORDER BY id ASC")
    abstract suspend fun getSettingsForBackup(): List<AppSettingsEntity>

    /**
     * Protected, like every delete below, so code outside the DAO cannot clear a single table on
     * its own.
     */
    @Query("DELETE FROM achievement_records")
    protected abstract suspend fun deleteAllAchievements()

    @Query("DELETE FROM daily_checkins")
    protected abstract suspend fun deleteAllDailyCheckIns()

    @Query("DELETE FROM review_logs")
    protected abstract suspend fun deleteAllReviewLogs()

    @Query("DELETE FROM reflection_photos")
    protected abstract suspend fun deleteAllPhotos()

    @Query("DELETE FROM reflection_entries")
    protected abstract suspend fun deleteAllEntries()

    @Query("DELETE FROM homework_sessions")
    protected abstract suspend fun deleteAllSessions()

    @Query("DELETE FROM subjects")
    protected abstract suspend fun deleteAllSubjects()

    @Query("DELETE FROM exams")
    protected abstract suspend fun deleteAllExams()

    @Query("DELETE FROM students")
    protected abstract suspend fun deleteAllStudents()

    @Query("DELETE FROM growth_state")
    protected abstract suspend fun deleteAllGrowth()

    @Query("DELETE FROM app_settings")
    protected abstract suspend fun deleteAllSettings()

    /**
     * ABORT makes the insert throw when a row collides on a primary key or unique constraint. A
     * restore into non-empty tables therefore fails instead of merging, which is why wipeAll must
     * run first.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertStudents(rows: List<StudentEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertSubjects(rows: List<SubjectEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertExams(rows: List<ExamEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertSessions(rows: List<HomeworkSessionEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertEntries(rows: List<ReflectionEntryEntity>)

    /**
     * Takes one row rather than a list, so each photo blob can be inserted on its own without
     * holding all photos in memory.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertPhoto(row: ReflectionPhotoEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertReviewLogs(rows: List<ReviewLogEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertGrowth(rows: List<GrowthStateEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertDailyCheckIns(rows: List<DailyCheckInEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertAchievements(rows: List<AchievementRecordEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertSettings(rows: List<AppSettingsEntity>)

    /** 全部子表逆序删除（孙 → 子 → 父），避免外键冲突；student 最后删。 */
    suspend fun wipeAll() {
        deleteAllReviewLogs()
        deleteAllPhotos()
        deleteAllEntries()
        deleteAllSessions()
        deleteAllSubjects()
        deleteAllExams()
        deleteAllAchievements()
        deleteAllDailyCheckIns()
        deleteAllGrowth()
        deleteAllSettings()
        // Students are removed last, after every table listed above has already been emptied.
        deleteAllStudents()
    }

    /**
     * The ownerID of the first live student in id order; null when no live student has a non-empty
     * one.
     */
    @Query("SELECT ownerID FROM student WHERE deletedAt IS NULL AND ownerID IS NOT NULL AND ownerID <> '' ORDER BY id ASC LIMIT 1")
    abstract suspend fun findLocalOwnerId(): String?

    /**
     * 清理 restore 后引用不存在 photo_id 的 daily_checkins 行，避免悬空签到。
     */
    @Query("DELETE FROM daily_checkins WHERE photoId NOT IN (SELECT id FROM reflection_photos)")
    abstract suspend fun forgetMissingPhotoShadows(): Int
}
