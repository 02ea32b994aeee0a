/*
 * Room-backed statistics store. observeStatsData merges four DAO streams (sessions, entries,
 * subjects, growth state) into one StatsData and rebuilds every snapshot on each emission.
 * softDeleteSession and saveSessionEdit each write inside one db.withTransaction. Every timestamp
 * they write comes from a single time.nowMillis() value read before the transaction starts.
 * Sessions and entries that already carry deletedAt are left untouched by both writers.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.SessionSnapshot
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * [StatsRepository] 的 Room 实现。
 *
 * - 连续学习天数取自 [GrowthStateEntity.currentStreak]；
 * - [softDeleteSession] 级联软删会话/反思/照片。
 */
class RoomStatsRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : StatsRepository {

    /**
     * DAO handles are fetched once at construction and shared by every method below.
     */
    private val sessions = db.homeworkSessionDao()
    private val entries = db.reflectionEntryDao()
    private val subjects = db.subjectDao()
    private val growth = db.growthStateDao()
    private val photos = db.reflectionPhotoDao()

    /**
     * combine waits until all four flows have emitted, then re-runs the lambda whenever any of
     * them changes. The lambda rebuilds the whole StatsData each time.
     */
    override fun observeStatsData(): Flow<StatsData> = combine(
        sessions.observeAll(),
        entries.observeAll(),
        subjects.observeAll(),
        growth.observeFirst(),
    ) { sessionList, entryList, subjectList, growthState ->
        val subjectsById = subjectList.associateBy { it.id }
        // Each entry snapshot carries its session's import group name. An entry whose session id
        // is absent from this map gets the orEmpty() fallback.
        val groupBySession = sessionList.associate { it.id to it.importGroupName }
        // Each snapshot is built once per entry and reused in two places, session snapshots and
        // the flat entry list, so both hold the same instances.
        val snapshotByEntryId = entryList.associate { e ->
            e.id to e.toEntrySnapshot(groupBySession[e.sessionId].orEmpty())
        }
        // Grouping keeps each entry's list order within its session.
        val entriesBySession = entryList.groupBy { it.sessionId }

        // A null subjectId, or one missing from subjectsById, gives subject = null.
        val sessionSnapshots: List<SessionSnapshot> = sessionList.map { s ->
            val subject = s.subjectId?.let { subjectsById[it] }
            // getValue cannot miss here, because snapshotByEntryId was keyed from the same
            // entryList.
            s.toSessionSnapshot(
                entries = entriesBySession[s.id].orEmpty().map { snapshotByEntryId.getValue(it.id) },
                subject = subject,
            )
        }
        val entrySnapshots: List<EntrySnapshot> = entryList.map { snapshotByEntryId.getValue(it.id) }
        // Raw source or status values that cannot be parsed fall back to LIVE and IN_PROGRESS, so
        // the session still appears on the wall.
        val wallSessions: List<WallSession> = sessionList.map { s ->
            val subject = s.subjectId?.let { subjectsById[it] }
            WallSession(
                id = s.id,
                date = Instant.ofEpochMilli(s.date),
                source = SessionSource.fromRaw(s.sourceRaw) ?: SessionSource.LIVE,
                status = SessionStatus.fromRaw(s.status) ?: SessionStatus.IN_PROGRESS,
                subjectId = s.subjectId,
                subjectName = subject?.name,
                subjectColorKey = subject?.colorKey,
                goalText = s.goalText,
                learnedText = s.learnedText,
                unclearText = s.unclearText,
                questionText = s.questionText,
                entries = entriesBySession[s.id].orEmpty().map { it.toWallEntry() },
                importGroupName = s.importGroupName,
            )
        }
        // Only the subjects list drops archived subjects. Snapshots and wall sessions still
        // resolve names and colours through subjectsById, which covers every subject.
        StatsData(
            sessions = sessionSnapshots,
            entries = entrySnapshots,
            wallSessions = wallSessions,
            subjects = subjectList.filter { !it.isArchived }.map {
                SubjectRef(it.id, it.name, it.iconEmoji, it.order)
            },
            currentStreak = growthState?.currentStreak ?: 0,
        )
    }

    override suspend fun softDeleteSession(id: String) {
        // One stamp is read before the transaction, so the session, its entries and their photos
        // all share the same deletedAt and updatedAt.
        val now = time.nowMillis()
        db.withTransaction {
            // A missing or already-deleted session ends the transaction with no writes. A repeated
            // call therefore changes nothing.
            val session = sessions.getById(id) ?: return@withTransaction
            if (session.deletedAt != null) return@withTransaction
            sessions.upsert(session.copy(deletedAt = now, updatedAt = now))
            val sessionEntries = entries.getBySession(id)
            // Each entry returned for the session is stamped, and its photos are soft-deleted by
            // entry id with the same stamp.
            sessionEntries.forEach { entry ->
                entries.upsert(entry.copy(deletedAt = now, updatedAt = now))
                // 照片也软删
                photos.softDeleteByEntryId(entry.id, now, now)
            }
        }
    }

    /**
     * Viewing and editing both go through db.loadSessionDetail.
     */
    override suspend fun loadSessionDetail(id: String): SessionDetail? =
        db.loadSessionDetail(id)

    /** 编辑入口与详情查看共用同一加载逻辑。 */
    override suspend fun loadSessionForEdit(id: String): SessionDetail? =
        db.loadSessionDetail(id)

    /**
     * 保存会话编辑：会话专注时长、反思条目的删除/新增/修改及其照片均在**单一数据库事务**内写入。
     * 已删（deletedAt 非 null）的会话与条目不再改动。新条目拖入复习，或已有条目拖入复习且尚无
     * 下次复习日时，经 [FsrsScheduler.startReview] 开始第一轮间期；移出复习时清空下次复习日。
     * 时间戳由注入 [TimeProvider] 给出。
     *
     * 删除反思时**一并软删其照片**；修改反思时软删未保留的照片，新照片排在已有照片之后。
     */
    override suspend fun saveSessionEdit(edit: SessionEdit) {
        val now = time.nowMillis()
        // issuedAt is the same instant as now, so the review start lines up with updatedAt.
        val issuedAt = Instant.ofEpochMilli(now)
        db.withTransaction {
            val s = sessions.getById(edit.sessionId) ?: return@withTransaction
            if (s.deletedAt != null) return@withTransaction
            // focusSeconds is written whenever the session exists and is live, even if it has not
            // changed.
            sessions.upsert(s.copy(focusSeconds = edit.focusSeconds, updatedAt = now))

            // Unknown or already-deleted ids are skipped, so a repeated id in deletedEntryIds does
            // nothing the second time.
            edit.deletedEntryIds.forEach { entryId ->
                val e = entries.getById(entryId) ?: return@forEach
                if (e.deletedAt != null) return@forEach
                entries.upsert(e.copy(deletedAt = now, updatedAt = now))
                photos.softDeleteByEntryId(entryId, now, now)
            }

            edit.entries.forEach { draft ->
                if (draft.id == null) {
                    // A new draft is dropped only when its text is blank and it has no photos. For
                    // example, text "   " with both photo lists empty writes nothing.
                    if (draft.text.isBlank() && draft.newMainPhotos.isEmpty() &&
                        draft.newQuizPhotos.isEmpty()
                    ) return@forEach
                    val newId = UUID.randomUUID().toString()
                    // The constructor arguments are positional, so they must follow
                    // ReflectionEntryEntity's parameter order. An empty answer is stored as null.
                    var e = ReflectionEntryEntity(
                        newId,
                        now,
                        null,
                        edit.sessionId,
                        draft.text,
                        draft.kind.raw,
                        draft.inReview,
                        now,
                        draft.answer?.ifEmpty { null },
                        null,
                        draft.quizPrompt,
                    )
                    if (draft.inReview) {
                        e = e.applyFsrs(FsrsScheduler.startReview(issuedAt))
                    }
                    entries.upsert(e)
                    photos.writeEntryPhotos(e.id, draft.newMainPhotos, draft.newQuizPhotos, now)
                } else {
                    // Drafts that point at missing or deleted entries are ignored.
                    val existing = entries.getById(draft.id) ?: return@forEach
                    if (existing.deletedAt != null) return@forEach
                    var e = existing.copy(
                        kind = draft.kind.raw,
                        text = draft.text,
                        inReview = draft.inReview,
                        answer = draft.answer?.ifEmpty { null },
                        quizPrompt = draft.quizPrompt,
                        updatedAt = now,
                    )
                    // Example: an entry leaves review in one edit, which clears nextReviewDate.
                    // When a later edit puts it back in review, it sees null and calls startReview
                    // again. An entry that stays in review keeps its date.
                    when {
                        // 移出复习：清空下次复习日
                        !draft.inReview && existing.inReview -> e = e.copy(nextReviewDate = null)
                        // 刚拖入复习且尚无下次复习日：启第一轮间期
                        draft.inReview && existing.nextReviewDate == null ->
                            e = e.applyFsrs(FsrsScheduler.startReview(issuedAt))
                        else -> Unit // 仅改文本/考验题，不动复习状态
                    }
                    entries.upsert(e)
                    // This list is read before the soft deletes below. Removed photos therefore
                    // still count toward the next sortIndex.
                    val existingPhotos = photos.getByEntryIds(listOf(draft.id))
                    // Main and quiz keep ids are merged into one set. Any existing photo whose id
                    // is not in it gets soft-deleted.
                    val keep = draft.keptMainPhotoIds + draft.keptQuizPhotoIds
                    existingPhotos
                        .filter { it.id !in keep }
                        .forEach { photos.softDeleteById(it.id, now, now) }
                    // 新照片接在已有照片的最大 sortIndex 之后（主图在前，考验题图在后）
                    var sortIndex = (existingPhotos.maxOfOrNull { it.sortIndex } ?: -1) + 1
                    // New main photos come first with flag false, then quiz photos with flag true.
                    val newPhotos = draft.newMainPhotos.map { it to false } +
                        draft.newQuizPhotos.map { it to true }
                    for ((bytes, isQuizPrompt) in newPhotos) {
                        photos.upsert(
                            ReflectionPhotoEntity(
                                UUID.randomUUID().toString(),
                                now,
                                null,
                                bytes,
                                draft.id,
                                sortIndex,
                                now,
                                isQuizPrompt,
                            )
                        )
                        // Each new photo takes the next index. Two main photos and one quiz photo
                        // starting at 5 get 5, 6 and 7.
                        sortIndex++
                    }
                }
            }
        }
    }
}
