/*
 * Backs the recycle bin with Room: observeBinItems merges soft-deleted sessions, soft-deleted
 * entries and subjects into one list sorted newest deletion first. Restore methods clear deletedAt
 * and stamp updatedAt inside a transaction, and a session restore revives only entries whose
 * deletedAt equals the session's own. The purge paths (purgeSession, purgeEntry, emptyBin,
 * purgeExpired) share two private cascade helpers that hard-delete photos, then entries, then the
 * session.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.RecycleBinExpiry
import com.valvonor.memorycard.core.algorithm.isImportStaging
import com.valvonor.memorycard.core.data.dao.HomeworkSessionDao
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.dao.SubjectDao
import com.valvonor.memorycard.core.model.EntryKind
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * [RecycleBinRepository] 的 Room 实现。
 *
 * ## 恢复的级联规则
 *
 * - [restoreSession]：恢复 session 行 + 与删除同一毫秒的关联条目 + 它们的照片。
 * - [restoreEntry]：恢复条目 + 其照片。
 *
 * ## 永久删除的级联规则
 *
 * - [purgeSession]：先物理删该 session 下所有条目（含活跃的）及其照片，再物理删 session。
 * - [purgeEntry]：物理删条目相关照片 + 条目。
 */
class RoomRecycleBinRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : RecycleBinRepository {

    /**
     * DAOs are taken once from the same database, so the withTransaction blocks below cover all of
     * them.
     */
    private val sessionDao: HomeworkSessionDao = db.homeworkSessionDao()
    private val entryDao: ReflectionEntryDao = db.reflectionEntryDao()
    private val photoDao: ReflectionPhotoDao = db.reflectionPhotoDao()
    private val subjectDao: SubjectDao = db.subjectDao()

    /**
     * combine emits only after each of the four flows has emitted once, then rebuilds the whole
     * list whenever any one changes.
     */
    override fun observeBinItems(): Flow<List<BinItem>> = combine(
        sessionDao.observeDeleted(),
        entryDao.observeDeleted(),
        subjectDao.observeAll(),
        // 含有任何条目的 session id。
        entryDao.observeSessionIdsWithAnyEntries(),
    ) { sessions, entries, subjects, sessionIdsWithEntries ->
        val subjectsById = subjects.associateBy { it.id }

        // import 暂存 session：已有任何 entry 时留在回收站，否则隐藏。
        val sessionIdsWithAnyEntry = sessionIdsWithEntries.toSet()
        // A staging session is shown only if its id is in the fourth flow's set; for example, a
        // staging session with no rows there is hidden, while a non-staging session is always
        // kept.
        val sessionItems = sessions.filter { s ->
            when {
                isImportStaging(s.importGroupName) && s.id in sessionIdsWithAnyEntry -> true  // 保留：已有条目
                isImportStaging(s.importGroupName) -> false                                   // 隐藏：无条目
                else -> true
            }
        }.map { s ->
            val subject = s.subjectId?.let(subjectsById::get)
            BinItem.Session(
                id = s.id,
                deletedAt = s.deletedAt!!,
                title = subject?.name?.takeIf(String::isNotBlank) ?: "学习记录",
                iconEmoji = subject?.iconEmoji?.takeIf(String::isNotBlank) ?: "📚",
                dateMillis = s.date,
            )
        }
        // 过滤掉父 session 也在回收站中的 entry，它们随父 session 一并展示与恢复。
        val sessionIdSet = sessions.map { it.id }.toSet()
        // sessionIdSet comes from all deleted sessions, so entries under a hidden staging session
        // are dropped as well, not listed separately.
        val entryItems = entries
            .filter { entryEntity ->
                // sessionId 为 null → 列为独立条目；父在已删 session 集合里 → 过滤。
                val parentId = entryEntity.sessionId
                parentId == null || parentId !in sessionIdSet
            }
            .map { e ->
                BinItem.Entry(
                    id = e.id,
                    deletedAt = e.deletedAt!!,
                    kind = EntryKind.fromRaw(e.kind) ?: EntryKind.GAIN,
                    text = e.text,
                    dateMillis = e.createdAt,
                )
            }

        (sessionItems + entryItems).sortedByDescending { it.deletedAt }
    }

    override suspend fun restoreSession(id: String) {
        val now = time.nowMillis()
        db.withTransaction {
            val s = sessionDao.getById(id) ?: return@withTransaction
            // return@withTransaction exits only the block, so a missing or active session commits
            // with no changes.
            val sessionDeletedAt = s.deletedAt ?: return@withTransaction   // 非已删 session：no-op
            sessionDao.upsert(s.copy(updatedAt = now, deletedAt = null))
            // 复活与 session 删除同一毫秒的所有级联条目及其照片。
            val cascaded = entryDao.getBySessionAndDeletedAt(id, sessionDeletedAt)
            for (e in cascaded) {
                entryDao.upsert(e.copy(updatedAt = now, deletedAt = null))
                // Entries and their photos share the same now, so their updatedAt values match.
                photoDao.restoreByEntryId(e.id, now)
            }
        }
    }

    override suspend fun restoreEntry(id: String) {
        val now = time.nowMillis()
        db.withTransaction {
            val e = entryDao.getById(id) ?: return@withTransaction
            // An active entry is left as is, with updatedAt unchanged.
            if (e.deletedAt == null) return@withTransaction  // 非已删条目：no-op

            entryDao.upsert(e.copy(updatedAt = now, deletedAt = null))
            photoDao.restoreByEntryId(e.id, now)
        }
    }

    override suspend fun purgeSession(id: String) {
        db.withTransaction { purgeSessionCascade(id) }
    }

    override suspend fun purgeEntry(id: String) {
        db.withTransaction { purgeEntryCascade(id) }
    }

    override suspend fun emptyBin() {
        db.withTransaction {
            // 先级联硬删已软删 session（含其下所有 entry 与照片），再硬删剩余已软删 entry。
            for (s in sessionDao.getAllDeleted()) purgeSessionCascade(s.id)
            for (e in entryDao.getAllDeleted()) purgeEntryCascade(e.id)
        }
    }

    override suspend fun purgeExpired(now: Instant) {
        // Anything whose deletion falls before now minus the retention period is passed to the
        // cascades below.
        val cutoff = now.toEpochMilli() - RecycleBinExpiry.retentionMillis
        db.withTransaction {
            // 先过期 session 级联硬删（含其下一切 entry & photo），再硬删剩余过期 entry。
            for (s in sessionDao.getDeletedBefore(cutoff)) purgeSessionCascade(s.id)
            for (e in entryDao.getDeletedBefore(cutoff)) purgeEntryCascade(e.id)
        }
    }

    /** 删一个 session 的所有条目（含活跃的）+ 这些条目的照片，再删 session 本身。 */
    private suspend fun purgeSessionCascade(id: String) {
        // Every entry of the session is removed, active ones too, and each entry's photos are
        // deleted before the entry row itself.
        for (e in entryDao.getAnyBySession(id)) {
            photoDao.hardDeleteByEntryId(e.id)
            entryDao.hardDeleteById(e.id)
        }
        // The session row goes last, after nothing that references it remains.
        sessionDao.hardDeleteById(id)
    }

    private suspend fun purgeEntryCascade(id: String) {
        // Photos are deleted before the entry they belong to, matching the order in
        // purgeSessionCascade.
        photoDao.hardDeleteByEntryId(id)
        entryDao.hardDeleteById(id)
    }
}
