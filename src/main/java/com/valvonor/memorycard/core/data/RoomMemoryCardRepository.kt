/*
 * Serves memory cards from Room rows: entries, homework sessions, subjects and photos.
 * observeCards merges three Room flows, joins each entry to its session and subject in memory, and
 * filters the result by scope. loadCard builds the detail view for one card. saveCard and
 * softDeleteCard each run inside one db.withTransaction, so the entry row and its photo rows
 * change together. Every timestamp written comes from TimeProvider, and every computed review
 * timing uses the zone from zoneProvider.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.EntrySnapshot
import com.valvonor.memorycard.core.algorithm.FsrsScheduler
import com.valvonor.memorycard.core.algorithm.ImportedCardGate
import com.valvonor.memorycard.core.algorithm.MemoryBank
import com.valvonor.memorycard.core.algorithm.MemoryCardStatusLabel
import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.algorithm.ReviewTiming
import com.valvonor.memorycard.core.data.entity.HomeworkSessionEntity
import com.valvonor.memorycard.core.data.entity.ReflectionEntryEntity
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import com.valvonor.memorycard.core.data.entity.SubjectEntity
import com.valvonor.memorycard.core.model.MasteryState
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * [MemoryCardRepository] 的 Room 实现。
 *
 * ### 读路径（[observeCards]）
 * 1. 按 scope 选定候选条目 Flow。
 * 2. `combine` 科目 + 批次 flow —— 客户端注水每行科目（LEFT JOIN 客户端）。
 * 3. Library scope → [ImportedCardGate.onCurve] 过滤，再按 [MemoryBank.isActive] 过滤。
 * 4. All scope → 按 [MemoryBank.isManageable] 过滤。
 *
 * ### 写路径（[saveCard] / [softDeleteCard]）
 * 1. `db.withTransaction` 内执行，保证原子性。
 * 2. 字段覆写 + FSRS 调度 + 照片删除/新增（sort_index 续接）+ 引导题奖励判定。
 */
@Singleton
class RoomMemoryCardRepository @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    private val entitlementGate: EntitlementGate,
    private val quizPromptService: QuizPromptService,
) : MemoryCardRepository {

    /**
     * The DAOs are taken from db once at construction; all reads and writes below go through them.
     */
    private val entryDao = db.reflectionEntryDao()
    private val sessionDao = db.homeworkSessionDao()
    private val subjectDao = db.subjectDao()
    private val photoDao = db.reflectionPhotoDao()

    /**
     * TimeProvider gives epoch milliseconds; they are wrapped as an Instant for the scheduler and
     * timing helpers.
     */
    private fun now(): Instant = Instant.ofEpochMilli(time.nowMillis())

    // ── 读：ObserveCards ─────────────────────────────────────────────

    override fun observeCards(scope: MemoryCardScope): Flow<List<MemoryCardRow>> {
        // 按 scope 选定候选源 Flow。
        val candidatesFlow = when (scope) {
            // Only the source query differs by scope; the filtering below also branches on the
            // same scope.
            MemoryCardScope.Library -> entryDao.observeMemoryLibraryCandidates()
            MemoryCardScope.All -> entryDao.observeMemoryAllCandidates()
        }
        // combine 科目 + 批次 Flow：每次 Room 行变化整链重新执行，注水每行科目（LEFT JOIN）。
        return combine(
            candidatesFlow,
            subjectDao.observeAll(),
            sessionDao.observeAll(),
        ) { candidates, subjects, sessions ->
            val now = this@RoomMemoryCardRepository.now()
            // The zone is fetched again on each emission, so a zone change shows on the next row
            // update.
            val zone = zoneProvider.get()
            // Maps keyed by id give each row a direct lookup; if ids repeat, associateBy keeps the
            // last one.
            val subjectById = subjects.associateBy { it.id }
            val sessionById = sessions.associateBy { it.id }

            // 候选行 → EntrySnapshot（注水批次导入分组名，无则空串）。
            val snapshots = candidates.map { entry ->
                val session = entry.sessionId?.let { sessionById[it] }
                // Entries with no session, or a session id not found in the map, get an empty
                // group name.
                entry to entry.toEntrySnapshot(session?.importGroupName ?: "")
            }

            // 合格集：Library scope 走 ImportedCardGate.onCurve，All scope 按 isManageable 过滤。
            val isPremium = entitlementGate.isPremium()
            val kept = snapshots
                .let { pairs ->
                    if (scope == MemoryCardScope.Library) {
                        // onCurve judges the whole candidate list at once, with the premium flag,
                        // and its output is used only for its ids.
                        val passed = ImportedCardGate.onCurve(pairs.map { it.second }, isPremium)
                        val passedIds = passed.map { it.id }.toSet()
                        pairs.filter { it.second.id in passedIds }
                    } else {
                        // In the All scope, isManageable is the only filter applied.
                        pairs.filter { MemoryBank.isManageable(it.second) }
                    }
                }
                // Library scope —— 再按 isActive 过滤；All scope 已在上一步过滤。
                .let { pairs ->
                    if (scope == MemoryCardScope.Library) {
                        // In the Library scope a card must pass onCurve and also isActive.
                        pairs.filter { MemoryBank.isActive(it.second) }
                    } else {
                        pairs
                    }
                }

            // 转 MemoryCardRow（渲染所需全字段）。
            kept.map { (entry, snapshot) ->
                toMemoryCardRow(
                    entry = entry,
                    snapshot = snapshot,
                    sessionById = sessionById,
                    subjectById = subjectById,
                    now = now,
                    zone = zone,
                )
            }
        }
    }

    // ── 读：subject chips ─────────────────────────────────────────────

    override fun observeSubjectChips(): Flow<List<SubjectRef>> = subjectDao.observeAll().map { subjects ->
        subjects
            .asSequence()
            .filter { !it.isArchived }
            .map { SubjectRef(it.id, it.name, it.iconEmoji, it.order) }
            .toList()
    }

    // ── 读：点入时载入一张卡 ─────────────────────────────────────────

    override suspend fun loadCard(entryId: String): MemoryCardDetail? {
        // A missing entry yields null, so the caller gets no detail.
        val entry = entryDao.getById(entryId) ?: return null
        // A soft-deleted entry is treated the same as a missing one.
        if (entry.deletedAt != null) return null
        val photos = photoDao.getByEntryIds(listOf(entryId))
        val session = entry.sessionId?.let { sessionDao.getById(it) }
        val subject = session?.subjectId?.let { subjectDao.getById(it) }
        // A raw mastery value that fromRaw does not recognise falls back to WEAK here, as it also
        // does in toMemoryCardRow.
        val mastery = MasteryState.fromRaw(entry.mastery) ?: MasteryState.WEAK

        // The entry's photos are split by isQuizPrompt into main and quiz lists, and each list is
        // ordered by sortIndex.
        return MemoryCardDetail(
            entry.id,
            entry.text,
            entry.quizPrompt,
            photos
                .filter { !it.isQuizPrompt }
                .sortedBy { it.sortIndex }
                .map { DetailPhoto(it.id, it.imageData) },
            photos
                .filter { it.isQuizPrompt }
                .sortedBy { it.sortIndex }
                .map { DetailPhoto(it.id, it.imageData) },
            entry.inReview,
            MemoryCardStatusLabel.status(
                mastery,
                entry.inReview,
                entry.lastReviewedAt.toInstantOrNull(),
            ),
            ReviewTiming.timing(
                entry.inReview,
                entry.nextReviewDate.toInstantOrNull(),
                mastery,
                entry.introducedAt.toInstantOrNull(),
                now(),
                zoneProvider.get(),
            ),
            entry.fsrsReps,
            subject?.name,
            entry.isMarkdown,
        )
    }

    // ── 写：保存一张卡（字段覆写 + FSRS 调度 + 照片删/增 + 引导题奖励）───

    override suspend fun saveCard(edit: MemoryCardEdit): MemoryCardSaveResult {
        // One timestamp serves updatedAt, the photo timestamps and FSRS scheduling, so all rows
        // written in this save share it.
        val now = time.nowMillis()
        val nowInstant = Instant.ofEpochMilli(now)
        return db.withTransaction {
            // A missing entry returns a result of 0 without writing anything.
            val entry = entryDao.getById(edit.id) ?: return@withTransaction MemoryCardSaveResult(0)
            if (entry.deletedAt != null) return@withTransaction MemoryCardSaveResult(0)

            // 空文本时沿用旧值；引导题按编辑值覆写（可被清空）。
            val wasPromptBlank = entry.quizPrompt.isBlank()
            // Text that is empty or only spaces, such as "  ", keeps the stored text, while
            // quizPrompt is copied as given and may become empty.
            val finalText = edit.text.takeIf { it.isNotBlank() } ?: entry.text

            // FSRS 调度：inReview off→on 条件化调度（有复习记录=resume / 无=start），on→off 清掉下次复习时间。
            var updated = entry.copy(
                text = finalText,
                inReview = edit.inReview,
                quizPrompt = edit.quizPrompt,
                updatedAt = now,
            )
            // hasReviewHistory is checked on the stored entry, not the edited copy, so the choice
            // depends on the row's existing FSRS fields.
            updated = when {
                edit.inReview && !entry.inReview -> {
                    if (MemoryBank.hasReviewHistory(entry.toEntrySnapshot())) {
                        val card = entry.toFsrsCardState()
                        updated.applyFsrs(FsrsScheduler.resumeReview(card, nowInstant))
                    } else {
                        updated.applyFsrs(FsrsScheduler.startReview(nowInstant))
                    }
                }
                // Turning review off clears only nextReviewDate; the other FSRS fields stay on the
                // row.
                !edit.inReview && entry.inReview -> updated.copy(nextReviewDate = null)
                else -> updated
            }
            // The entry is written before the photo changes, inside the same transaction.
            entryDao.upsert(updated)

            // 照片删/增（软删）—— keptMain/Quiz 之外全删；sortIndex 从现有最大值续接。
            val existingPhotos = photoDao.getByEntryIds(listOf(edit.id))
            // Kept ids from both lists form one set, so a photo stays if its id appears in either
            // list, and its isQuizPrompt flag is left unchanged.
            val allKept = (edit.keptMainPhotoIds + edit.keptQuizPhotoIds).toSet()
            for (photo in existingPhotos) {
                if (photo.id !in allKept) {
                    // Each photo not in the kept set is soft-deleted with the same timestamp for
                    // both time arguments.
                    photoDao.softDeleteById(photo.id, now, now)
                }
            }
            // The maximum is taken over all existing photos, including those just soft-deleted.
            // For example, indices 0, 1 and 2 with photo 2 removed still give a next index of 3,
            // and an entry with no photos starts at 0.
            var nextSortIndex = (existingPhotos.maxOfOrNull { it.sortIndex } ?: -1) + 1
            // New main photos are numbered first, and new quiz photos continue from the same
            // counter, so the two kinds never share an index.
            for (data in edit.newMainPhotos) {
                photoDao.upsert(
                    ReflectionPhotoEntity(
                        UUID.randomUUID().toString(),
                        now,
                        null,
                        data,
                        edit.id,
                        nextSortIndex++,
                        now,
                        false,
                    ),
                )
            }
            // Quiz photos differ from main photos only in the final isQuizPrompt flag, which is
            // true here.
            for (data in edit.newQuizPhotos) {
                photoDao.upsert(
                    ReflectionPhotoEntity(
                        UUID.randomUUID().toString(),
                        now,
                        null,
                        data,
                        edit.id,
                        nextSortIndex++,
                        now,
                        true,
                    ),
                )
            }

            // 引导题首次写入的奖励判定。
            MemoryCardSaveResult(quizPromptService.awardFirstPromptIfEligible(edit.id, wasPromptBlank))
        }
    }

    // ── 写：删除一张卡（软删）────────────────────────────────────────

    override suspend fun softDeleteCard(entryId: String) {
        // The transaction lambda returns early if the entry is missing or already deleted, so
        // repeated calls change nothing.
        val now = time.nowMillis()
        db.withTransaction {
            val entry = entryDao.getById(entryId) ?: return@withTransaction
            if (entry.deletedAt != null) return@withTransaction
            // The entry keeps all its fields; only deletedAt and updatedAt are set.
            entryDao.upsert(entry.copy(deletedAt = now, updatedAt = now))
            // All photos of the entry are soft-deleted in the same transaction as the entry
            // itself.
            photoDao.softDeleteByEntryId(entryId, now, now)
        }
    }

    // ── 内部帮手 ─────────────────────────────────────────────────────

    /**
     * 构造渲染所需全字段 [MemoryCardRow]。
     *
     * - preview：`isPlainGain` 且有引导题 → quizPrompt，否则原文。
     * - subject / timing —— LEFT JOIN 客户端注水 / 客户端视窗现算。
     */
    private fun toMemoryCardRow(
        entry: ReflectionEntryEntity,
        snapshot: EntrySnapshot,
        sessionById: Map<String, HomeworkSessionEntity>,
        subjectById: Map<String, SubjectEntity>,
        now: Instant,
        zone: ZoneId,
    ): MemoryCardRow {
        // Session and subject come from the maps built for the current emission; a missing link
        // leaves the subject fields null.
        val session = entry.sessionId?.let { sessionById[it] }
        val subject = session?.subjectId?.let { subjectById[it] }
        val mastery = MasteryState.fromRaw(entry.mastery) ?: MasteryState.WEAK
        val stability = entry.fsrsStability
        // The strength tier depends on mastery and the FSRS stability value as stored.
        val strengthTier = MemoryStrength.tier(mastery, stability)
        // timing —— 客户端视窗边界现算，带 introducedAt 兜底。
        val timing = ReviewTiming.timing(
            entry.inReview,
            entry.nextReviewDate.toInstantOrNull(),
            mastery,
            entry.introducedAt.toInstantOrNull(),
            now,
            zone,
        )
        // An isPlainGain snapshot with a non-blank prompt previews the prompt; any other card
        // previews its text.
        val preview = if (snapshot.isPlainGain && entry.quizPrompt.isNotBlank()) {
            entry.quizPrompt
        } else {
            entry.text
        }
        // Retrievability is computed from the entry's FSRS state at the same now used for timing,
        // so both reflect the same moment.
        return MemoryCardRow(
            entry.id,
            preview,
            entry.text,
            entry.quizPrompt,
            subject?.id,
            subject?.name,
            subject?.colorKey,
            strengthTier,
            timing,
            FsrsScheduler.retrievability(entry.toFsrsCardState(), now),
            // 复习中或已掌握的卡算作在用卡。
            entry.inReview || mastery == MasteryState.MASTERED,
        )
    }
}
