/*
 * Room DAO giving a sync layer row-level access to the app's tables. The version queries return
 * id, updatedAt and deletedAt for every row, soft-deleted ones included. The chunked get* readers
 * fetch full rows for a list of ids, the put* REPLACE inserts write whole rows, and the delete*
 * calls remove rows outright. Shadow rows in sync_shadow and key/value pairs in sync_state are
 * stored alongside the data tables. Photo bytes are handled apart from photo metadata, and
 * sync_photo_pending queues photos whose bytes can later be written through fillPhotoBytes.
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
import com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity
import com.valvonor.memorycard.core.data.entity.SyncShadowEntity
import com.valvonor.memorycard.core.data.entity.SyncStateEntity

/**
 * 同步用的 DAO：整表版本索引 + 按 id 批量读取 + 写入/删除 + 同步影子表与状态 +
 * 待回填照片队列。
 */
@Dao
abstract class SyncDao {

    // ---- 整表版本索引（Long 列：updatedAt / deletedAt）----
    @Query("SELECT id, updatedAt, deletedAt FROM students") abstract suspend fun versionsStudent(): List<RowVersion>
    /**
     * Like every version query here, there is no WHERE clause, so rows with deletedAt set are
     * listed alongside live ones.
     */
    @Query("SELECT id, updatedAt, deletedAt FROM app_settings") abstract suspend fun versionsAppSettings(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM subjects") abstract suspend fun versionsSubject(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM exams") abstract suspend fun versionsExam(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM homework_sessions") abstract suspend fun versionsHomeworkSession(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM reflection_entries") abstract suspend fun versionsReflectionEntry(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM reflection_photos") abstract suspend fun versionsReflectionPhoto(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM growth_states") abstract suspend fun versionsGrowthState(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM achievement_records") abstract suspend fun versionsAchievementRecord(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM daily_check_ins") abstract suspend fun versionsDailyCheckIn(): List<RowVersion>
    @Query("SELECT id, updatedAt, deletedAt FROM review_logs") abstract suspend fun versionsReviewLog(): List<RowVersion>

    // ---- 整行写入（REPLACE）----
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putStudent(row: StudentEntity)

    /**
     * REPLACE means a row whose primary key already exists is deleted and the given row inserted
     * in its place, so every column takes the incoming value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putSettings(row: AppSettingsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putSubject(row: SubjectEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putExam(row: ExamEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putSession(row: HomeworkSessionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putEntry(row: ReflectionEntryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putGrowth(row: GrowthStateEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putAchievement(row: AchievementRecordEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putCheckIn(row: DailyCheckInEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putReviewLog(row: ReviewLogEntity)

    /**
     * Overwrites the whole photo row, photoBytes included, so stored bytes become whatever the
     * entity carries; updatePhotoMeta is the write path that keeps existing bytes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putPhoto(row: ReflectionPhotoEntity)

    // 照片：只更新元数据列，不碰 bytes
    @Query("UPDATE reflection_photos SET updatedAt = :updatedAt, deletedAt = :deletedAt, " +
        "entryId = :entryId, sortIndex = :sortIndex, createdAt = :createdAt, isQuizPrompt = :isQuizPrompt " +
        "WHERE id = :id") abstract suspend fun updatePhotoMeta(id: String, updatedAt: Long, deletedAt: Long?, entryId: String?, sortIndex: Int, createdAt: Long, isQuizPrompt: Boolean)
    /**
     * Returns null both when no row has this id and when the row's photoBytes column is NULL.
     */
    @Query("SELECT photoBytes FROM reflection_photos WHERE id = :id") abstract suspend fun photoBytes(id: String): ByteArray?
    @Query("SELECT photoBytes IS NOT NULL FROM reflection_photos WHERE id = :id") abstract suspend fun photoHasBytes(id: String): Boolean?
    @Query("DELETE FROM reflection_photos WHERE id = :id") abstract suspend fun deletePhoto(id: String)

    // ---- 按 id 删除 ----
    @Query("DELETE FROM students WHERE id = :id") abstract suspend fun deleteStudent(id: String)
    /**
     * These delete the row outright rather than setting deletedAt; an id with no row is a no-op.
     */
    @Query("DELETE FROM app_settings WHERE id = :id") abstract suspend fun deleteSettings(id: String)
    @Query("DELETE FROM subjects WHERE id = :id") abstract suspend fun deleteSubject(id: String)
    @Query("DELETE FROM exams WHERE id = :id") abstract suspend fun deleteExam(id: String)
    @Query("DELETE FROM homework_sessions WHERE id = :id") abstract suspend fun deleteSession(id: String)
    @Query("DELETE FROM reflection_entries WHERE id = :id") abstract suspend fun deleteEntry(id: String)
    @Query("DELETE FROM growth_states WHERE id = :id") abstract suspend fun deleteGrowth(id: String)
    @Query("DELETE FROM achievement_records WHERE id = :id") abstract suspend fun deleteAchievement(id: String)
    @Query("DELETE FROM daily_check_ins WHERE id = :id") abstract suspend fun deleteCheckIn(id: String)
    @Query("DELETE FROM review_logs WHERE id = :id") abstract suspend fun deleteReviewLog(id: String)

    // ---- 同步影子表与状态 ----
    @Query("SELECT * FROM sync_shadow") abstract suspend fun allShadow(): List<SyncShadowEntity>
    /**
     * Writes the whole batch; a shadow row whose primary key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putShadow(rows: List<SyncShadowEntity>)
    /**
     * Matches on both collectionName and id, so only that collection's shadow row for this id is
     * removed.
     */
    @Query("DELETE FROM sync_shadow WHERE collectionName = :collection AND id = :id") abstract suspend fun deleteShadow(collection: String, id: String)
    /**
     * Empties the shadow table only; data tables and sync_state are left as they are.
     */
    @Query("DELETE FROM sync_shadow") abstract suspend fun clearShadow()
    /**
     * Returns null when the key has no row; the column name is backquoted because KEY is an SQL
     * keyword.
     */
    @Query("SELECT value FROM sync_state WHERE `key` = :key") abstract suspend fun state(key: String): String?
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putState(row: SyncStateEntity)

    // ---- 全量导出 ----
    @Query("SELECT * FROM students") abstract suspend fun allStudents(): List<StudentEntity>
    /**
     * Unfiltered full-table reads, so soft-deleted rows are returned too.
     */
    @Query("SELECT * FROM app_settings") abstract suspend fun allSettings(): List<AppSettingsEntity>
    @Query("SELECT * FROM growth_states") abstract suspend fun allGrowth(): List<GrowthStateEntity>

    // ---- 把数据重新指向目标学生 / 成长状态 ----
    @Query("UPDATE growth_states SET studentId = :studentId, updatedAt = :now WHERE studentId != :studentId") abstract suspend fun repointGrowthToStudent(studentId: String, now: Long): Int
    /**
     * Each repoint query moves every row that references another id onto the given one and sets
     * updatedAt to now, so the moved rows carry a new version in the version queries. It returns
     * the number of rows changed. Rows whose reference column is NULL are not matched, because
     * NULL != x is not true in SQL.
     */
    @Query("UPDATE app_settings SET studentId = :studentId, updatedAt = :now WHERE studentId != :studentId") abstract suspend fun repointSettingsToStudent(studentId: String, now: Long): Int
    @Query("UPDATE homework_sessions SET studentId = :studentId, updatedAt = :now WHERE studentId != :studentId") abstract suspend fun repointSessionsToStudent(studentId: String, now: Long): Int
    @Query("UPDATE achievement_records SET growthStateId = :growthStateId, updatedAt = :now WHERE growthStateId != :growthStateId") abstract suspend fun repointAchievements(growthStateId: String, now: Long): Int
    /**
     * Same pattern keyed on growthStateId; for example, with three check-ins under an old growth
     * state and one already under the target, this returns 3.
     */
    @Query("UPDATE daily_check_ins SET growthStateId = :growthStateId, updatedAt = :now WHERE growthStateId != :growthStateId") abstract suspend fun repointCheckIns(growthStateId: String, now: Long): Int

    // ---- 待回填照片队列 ----
    @Insert(onConflict = OnConflictStrategy.REPLACE) abstract suspend fun putPendingPhoto(row: SyncPhotoPendingEntity)
    /**
     * Returns null when the photo has no pending entry.
     */
    @Query("SELECT * FROM sync_photo_pending WHERE photoId = :photoId") abstract suspend fun pendingPhoto(photoId: String): SyncPhotoPendingEntity?
    @Query("SELECT * FROM sync_photo_pending ORDER BY pendingAt ASC LIMIT :limit") abstract suspend fun pendingPhotos(limit: Int): List<SyncPhotoPendingEntity>
    /**
     * Same ordering as pendingPhotos, oldest pendingAt first, but entries whose attempts count is
     * 10 or more are left out; limit caps how many come back.
     */
    @Query("SELECT * FROM sync_photo_pending WHERE attempts < 10 ORDER BY pendingAt ASC LIMIT :limit") abstract suspend fun pendingPhotosSample(limit: Int): List<SyncPhotoPendingEntity>
    /**
     * Removes the queue entry only; the photo row in reflection_photos is not touched.
     */
    @Query("DELETE FROM sync_photo_pending WHERE photoId = :photoId") abstract suspend fun deletePendingPhoto(photoId: String)
    /**
     * strftime('%s','now') gives the current Unix time in seconds, and multiplying by 1000 puts it
     * on the same millisecond scale as pendingAt. Entries whose pendingAt lies more than
     * 2592000000 below that value are deleted.
     */
    @Query("DELETE FROM sync_photo_pending WHERE pendingAt < (strftime('%s','now') * 1000) - 2592000000") abstract suspend fun prunePendingPhotos()
    /**
     * Writes only when the stored bytes are NULL, so bytes already present are never overwritten.
     * The return value is the number of rows changed, which is 0 when the id is missing or the
     * photo already has bytes.
     */
    @Query("UPDATE reflection_photos SET photoBytes = :bytes WHERE id = :id AND photoBytes IS NULL") abstract suspend fun fillPhotoBytes(id: String, bytes: ByteArray): Int

    // ---- 按批大小查行（避 SQLITE_MAX_VARIABLE_NUMBER；空返空——IN ( ) 是语法错）----
    // 每批 ≤900，低于 SQLite 的变量上限
    private suspend fun <T> inChunks(ids: List<String>, query: suspend (List<String>) -> List<T>, ): List<T> {
        if (ids.isEmpty()) return emptyList()
        // Up to 900 ids go in one query. For example, 2000 ids split into chunks of 900, 900 and
        // 200, giving three queries whose results are appended in chunk order.
        if (ids.size <= 900) return query(ids)
        return buildList {
            // Results are joined without de-duplication, so an id repeated in two chunks can
            // return its row twice. Row order within a chunk follows SQLite, not the order of the
            // id list.
            ids.chunked(900).forEach { addAll(query(it)) }
        }
    }
    /**
     * Room binds one variable per list element for :ids, which is why these chunk queries are
     * protected and reached only through inChunks.
     */
    @Query("SELECT * FROM students WHERE id IN (:ids)")
    protected abstract suspend fun getStudentsChunk(ids: List<String>): List<StudentEntity>
    /**
     * Only ids that have a row come back, so missing ids simply drop out and the result can be
     * shorter than the input.
     */
    suspend fun getStudents(ids: List<String>) = inChunks(ids, ::getStudentsChunk)
    @Query("SELECT * FROM app_settings WHERE id IN (:ids)")
    protected abstract suspend fun getSettingsChunk(ids: List<String>): List<AppSettingsEntity>
    suspend fun getSettings(ids: List<String>) = inChunks(ids, ::getSettingsChunk)
    @Query("SELECT * FROM subjects WHERE id IN (:ids)")
    protected abstract suspend fun getSubjectsChunk(ids: List<String>): List<SubjectEntity>
    suspend fun getSubjects(ids: List<String>) = inChunks(ids, ::getSubjectsChunk)
    @Query("SELECT * FROM exams WHERE id IN (:ids)")
    protected abstract suspend fun getExamsChunk(ids: List<String>): List<ExamEntity>
    suspend fun getExams(ids: List<String>) = inChunks(ids, ::getExamsChunk)
    @Query("SELECT * FROM homework_sessions WHERE id IN (:ids)")
    protected abstract suspend fun getSessionsChunk(ids: List<String>): List<HomeworkSessionEntity>
    suspend fun getSessions(ids: List<String>) = inChunks(ids, ::getSessionsChunk)
    @Query("SELECT * FROM reflection_entries WHERE id IN (:ids)")
    protected abstract suspend fun getEntriesChunk(ids: List<String>): List<ReflectionEntryEntity>
    suspend fun getEntries(ids: List<String>) = inChunks(ids, ::getEntriesChunk)
    @Query("SELECT * FROM growth_states WHERE id IN (:ids)")
    protected abstract suspend fun getGrowthsChunk(ids: List<String>): List<GrowthStateEntity>
    suspend fun getGrowths(ids: List<String>) = inChunks(ids, ::getGrowthsChunk)
    @Query("SELECT * FROM achievement_records WHERE id IN (:ids)")
    protected abstract suspend fun getAchievementsChunk(ids: List<String>): List<AchievementRecordEntity>
    suspend fun getAchievements(ids: List<String>) = inChunks(ids, ::getAchievementsChunk)
    @Query("SELECT * FROM daily_check_ins WHERE id IN (:ids)")
    protected abstract suspend fun getCheckInsChunk(ids: List<String>): List<DailyCheckInEntity>
    suspend fun getCheckIns(ids: List<String>) = inChunks(ids, ::getCheckInsChunk)
    @Query("SELECT * FROM review_logs WHERE id IN (:ids)")
    protected abstract suspend fun getReviewLogsChunk(ids: List<String>): List<ReviewLogEntity>
    suspend fun getReviewLogs(ids: List<String>) = inChunks(ids, ::getReviewLogsChunk)
    /**
     * Selects only metadata columns, so photo bytes are never loaded into memory by this read.
     */
    @Query("SELECT id, entryId, createdAt, deletedAt, updatedAt FROM reflection_photos WHERE id IN (:ids)")
    protected abstract suspend fun getPhotoMetasChunk(ids: List<String>): List<SyncPhotoMeta>
    /**
     * Uses the same 900-per-query chunking as the other readers, and an empty id list returns an
     * empty list without querying.
     */
    suspend fun getPhotoMetas(ids: List<String>) = inChunks(ids, ::getPhotoMetasChunk)

}
