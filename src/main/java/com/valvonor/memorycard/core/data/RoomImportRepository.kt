/*
 * Stores parsed cards as entries under a homework session that acts as an import group, and lets
 * callers list, rename, soft-delete and merge those groups. Each write runs inside a Room
 * transaction, reads sessions through the DAOs and upserts copies stamped with the current time. A
 * session counts as a group only while it is not deleted and passes isImportStaging. When a name
 * is blank, it falls back to ImportGroup.defaultName, built from the subject name and the local
 * date in the injected zone.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.ImportGroup
import com.valvonor.memorycard.core.algorithm.ParsedCard
import com.valvonor.memorycard.core.algorithm.isImportStaging
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.model.AppSettings
import com.valvonor.memorycard.core.model.EntryKind
import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Singleton
class RoomImportRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    /**
     * 导入直接进复习池（inReview）时用于放行新卡。
     */
    private val newCardReleaseGate: NewCardReleaseGate,
) : ImportRepository {

    internal val sessionDao = db.homeworkSessionDao()
    internal val entryDao = db.reflectionEntryDao()
    internal val subjectDao = db.subjectDao()
    internal val studentDao = db.studentDao()
    private val settingsDao = db.appSettingsDao()
    private val photoDao = db.reflectionPhotoDao()

    override suspend fun importCards(
        cards: List<ParsedCard>,
        subjectId: String,
        inReview: Boolean,
        groupName: String,
        reversible: Boolean,
        targetSessionId: String?,
    ): ImportResult {
        // The clock is read once, so the session and every entry in this import share the same
        // timestamp.
        val nowInstant = Instant.ofEpochMilli(time.nowMillis())
        val nowMillis = nowInstant.toEpochMilli()
        val zone = zoneProvider.get()

        // The session and its entries commit together; the block's last value, count, becomes
        // importedCount.
        val importedCount = db.withTransaction {
            // An existing target is reused only if it exists, is not soft-deleted, is an import
            // group and has the same subjectId. Otherwise the result is null and a new session is
            // built, so a target of another subject still leads to a new group.
            val target = targetSessionId
                ?.let { sessionDao.getById(it) }
                ?.takeIf {
                    it.deletedAt == null && isImportStaging(it.importGroupName) &&
                        it.subjectId == subjectId
                }
            // Moving the reused session's date to now puts it first in observeGroups, which sorts
            // by date descending.
            val session = target?.copy(updatedAt = nowMillis, date = nowMillis)
                ?: run {
                    // 兜底命名上下文：科目名 + 本地日期（本地时区，非 UTC）。
                    val subjectName = subjectDao.getById(subjectId)?.name
                    val date = nowInstant.atZone(zone).toLocalDate()
                    val resolvedGroup = groupName.trim()
                        .ifEmpty { ImportGroup.defaultName(subjectName, date) }
                    // 无可用目标分组时新建一条会话，不复用当天已有会话。
                    HomeworkSessionEntity(
                        id = UUID.randomUUID().toString(),
                        updatedAt = nowMillis,
                        deletedAt = null,
                        subjectId = subjectId,
                        studentId = studentDao.getFirst()?.id,
                        date = nowMillis,
                        createdAt = nowMillis,
                        completedAt = nowMillis,
                        status = SessionStatus.COMPLETED.raw,
                        sourceRaw = SessionSource.LIVE.raw,
                        importGroupName = resolvedGroup,
                    )
                }
            // The session is written first so that every entry below can point at session.id.
            sessionDao.upsert(session)

            var count = 0
            // Cards whose trimmed gain is blank are skipped and not counted. For example, 5 cards
            // with 2 blank gains yield importedCount 3.
            for (card in cards) {
                val gain = card.gain.trim()
                if (gain.isBlank()) continue
                val prompt = card.prompt.trim()
                val entry = ReflectionEntryEntity(
                    id = UUID.randomUUID().toString(),
                    updatedAt = nowMillis,
                    deletedAt = null,
                    sessionId = session.id,
                    text = gain,
                    kind = EntryKind.GAIN.raw,
                    inReview = inReview,
                    createdAt = nowMillis,
                    quizPrompt = prompt,
                    isMarkdown = true,
                    isReversible = reversible && prompt.isNotEmpty(), // 有问题面的卡才可翻转
                )
                // Only entries that go straight into the review pool get FSRS new-card state.
                val finalEntry = if (inReview) entry.applyFsrs(FsrsScheduler.stageAsNew()) else entry
                entryDao.upsert(finalEntry)
                count++
            }
            count
        }
        // 导入直接进复习池时放行新卡
        if (inReview) newCardReleaseGate.release()
        // The limit is read after the transaction and falls back to the default when there is no
        // settings row.
        val limit = settingsDao.getFirst()?.dailyNewCardLimit ?: AppSettings.DEFAULT_DAILY_NEW_CARD_LIMIT
        return ImportResult(importedCount = importedCount, dailyNewCardLimit = limit)
    }

    /**
     * 导入分组：未删除且为导入暂存的会话，按日期倒序，只列出有卡的组。
     */
    override fun observeGroups(): Flow<List<ImportGroupRow>> =
        combine(
            sessionDao.observeAll(),
            entryDao.observeLiveCountsBySession(),
            subjectDao.observeAll(),
        ) { sessions, counts, subjects ->
            val zone = zoneProvider.get()
            val subjectsById = subjects.associateBy { it.id }
            // Sessions absent from the counts flow get 0 below and are dropped.
            val countMap = counts.associate { it.sessionId to it.cardCount }
            sessions
                .filter { it.deletedAt == null && isImportStaging(it.importGroupName) }
                .sortedByDescending { it.date }
                .mapNotNull { s ->
                    val cardCount = countMap[s.id] ?: 0
                    // 分组只露有内容的（空组合区就是抹掉，不该残留出现）
                    if (cardCount == 0) return@mapNotNull null
                    // This is null when the session has no subjectId or the subject row is
                    // missing; the row then shows a fixed placeholder label.
                    val subject = s.subjectId?.let { subjectsById[it]?.name }
                    val date = Instant.ofEpochMilli(s.date).atZone(zone).toLocalDate()
                    val display = ImportGroup.displayName(s.importGroupName, subject, date)
                    ImportGroupRow(
                        sessionId = s.id,
                        displayName = display,
                        subjectName = subject ?: "未分科",
                        cardCount = cardCount,
                        subjectId = s.subjectId,
                        dateMillis = s.date,
                    )
                }
        }

    override suspend fun renameGroup(sessionId: String, newName: String) {
        val nowMillis = time.nowMillis()
        val zone = zoneProvider.get()
        db.withTransaction {
            // An unknown id is a silent no-op. Rename does not check deletedAt or staging status.
            val session = sessionDao.getById(sessionId) ?: return@withTransaction
            // 重命名只改标题文本，组内卡牌零动。空名 → 回兜底
            val subject = session.subjectId?.let { subjectDao.getById(it)?.name }
            val date = Instant.ofEpochMilli(session.date).atZone(zone).toLocalDate()
            val resolved = newName.trim().ifEmpty { ImportGroup.defaultName(subject, date) }
            sessionDao.upsert(session.copy(importGroupName = resolved, updatedAt = nowMillis))
        }
    }

    override suspend fun clearGroup(sessionId: String) {
        val nowMillis = time.nowMillis()
        db.withTransaction {
            val session = sessionDao.getById(sessionId) ?: return@withTransaction
            // An already deleted group returns early, so the first deletion time is kept.
            if (session.deletedAt != null) return@withTransaction
            // 软删：会话 + 组内所有 entries 及其照片
            sessionDao.upsert(session.copy(deletedAt = nowMillis, updatedAt = nowMillis))
            val entries = entryDao.getBySession(sessionId)
            for (entry in entries) {
                entryDao.upsert(entry.copy(deletedAt = nowMillis, updatedAt = nowMillis))
                // Photos are soft-deleted with the same timestamp as their entry.
                photoDao.softDeleteByEntryId(entry.id, nowMillis, nowMillis)
            }
        }
    }

    override suspend fun mergeGroups(sessionIds: List<String>, newName: String) {
        val nowMillis = time.nowMillis()
        val zone = zoneProvider.get()
        db.withTransaction {
            // Duplicate ids are collapsed. Ids that are missing, deleted or not import groups are
            // dropped before the size check.
            val sessions = sessionIds.distinct()
                .mapNotNull { sessionDao.getById(it) }
                .filter { it.deletedAt == null && isImportStaging(it.importGroupName) }
            // With fewer than two valid groups, nothing changes, not even the name.
            if (sessions.size < 2) return@withTransaction
            // 同科才允许合并
            if (sessions.map { it.subjectId }.distinct().size > 1) return@withTransaction
            // The group with the earliest date keeps its id. For dates 100, 50 and 200, the group
            // dated 50 absorbs the other two.
            val target = sessions.minBy { it.date } // 留最早一组吞其余
            for (other in sessions) {
                if (other.id == target.id) continue
                val entries = entryDao.getAnyBySession(other.id)
                for (entry in entries) {
                    // Only sessionId and updatedAt change; each entry keeps its own deletedAt and
                    // review state.
                    entryDao.upsert(entry.copy(sessionId = target.id, updatedAt = nowMillis))
                }
                // 源组从组合区抹掉 —— 墓碑
                sessionDao.upsert(other.copy(deletedAt = nowMillis, updatedAt = nowMillis))
            }
            val subject = target.subjectId?.let { subjectDao.getById(it)?.name }
            val date = Instant.ofEpochMilli(target.date).atZone(zone).toLocalDate()
            val resolved = newName.trim().ifEmpty { ImportGroup.defaultName(subject, date) }
            // The target keeps its original date, so the fallback name uses the earliest group's
            // date.
            sessionDao.upsert(target.copy(importGroupName = resolved, updatedAt = nowMillis))
        }
    }
}
