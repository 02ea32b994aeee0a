/*
 * Runs one sync round between the local Room database and the server. Ownership and pull state
 * live in ShadowStore, which keeps the last pulled rev and the version of each row as last agreed
 * with the server. runRound pulls pages and applies them to local tables while moving the shadow
 * forward. It then diffs local versions against the shadow to find outgoing changes, uploads photo
 * bytes so photo rows can carry digests, and pushes in batches, moving the shadow forward after
 * each batch. Calls must follow that order: the diff has to see the shadow as it stands after
 * pull, and the push needs the digests the upload returns.
 */
package com.valvonor.memorycard.core.sync

import androidx.room.withTransaction
import com.valvonor.memorycard.core.algorithm.ChangeKind
import com.valvonor.memorycard.core.algorithm.CollectionChanges
import com.valvonor.memorycard.core.algorithm.LwwDecision
import com.valvonor.memorycard.core.algorithm.LwwResolver
import com.valvonor.memorycard.core.algorithm.PendingRow
import com.valvonor.memorycard.core.algorithm.PushPlan
import com.valvonor.memorycard.core.algorithm.RowKey
import com.valvonor.memorycard.core.algorithm.SyncBatcher
import com.valvonor.memorycard.core.algorithm.SyncCollections
import com.valvonor.memorycard.core.algorithm.SyncPlanner
import com.valvonor.memorycard.core.algorithm.SyncRecord
import com.valvonor.memorycard.core.data.ExamDueClampGate
import com.valvonor.memorycard.core.data.ValvonorDatabase
import com.valvonor.memorycard.core.data.ReviewReminderScheduler
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.data.dao.SyncDao
import com.valvonor.memorycard.core.data.entity.SyncPhotoPendingEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 一轮同步的执行者，通过 [SyncRoundRunner] 接口被调用。
 *
 * ## 一轮的流水线
 * ```
 * shadow 所有权对齐 → pull（分页）→ 单例对齐 → diff → 上传 dirty 图片 → push（按预算分批）→ 下载缺失图片
 * ```
 *
 * ## 上传先于推送
 * 照片行推送时必须带着已上传文件的 sha256 指纹，所以 diff 出 created+updated 里的
 * reflection_photo id 后，先 [PhotoSyncer.uploadDirtyPhotos] 补齐指纹，再进推送；
 * 没有指纹的照片行本轮不推送。
 *
 * ## 水位
 * 拉取全部页收完后由 [ShadowOwnership] 检查水位回退：本轮已重建过则抛
 * [RevRegressionException]，否则交 [ShadowOwnership.onRevRegression] 处理。
 * 410 全量重拉（清影子 + rev 归零）每轮只重试一次，复发就冒泡。
 *
 * ## push 的切分与落账（见 [push]）
 * 编码后的推送集合交给 [SyncBatcher] 按预算切批逐批发送；每批发送成功后把该批
 * 的版本记入影子、删除的行从影子移除，再发下一批。
 *
 * ## 拉取后的护栏
 * 拉取有行真正写入本地表（`rowsPulled > 0`）时：执行考试到期时间钳制
 * （[ExamDueClampGate]）并立即重排复习提醒（[ReviewReminderScheduler]）。
 */
@Singleton
class SyncEngine @Inject constructor(
    private val db: ValvonorDatabase,
    private val dao: SyncDao,
    private val shadow: ShadowStore,
    private val ownership: ShadowOwnership,
    private val transport: SyncTransport,
    private val photos: PhotoSyncer,
    private val singletons: SingletonReconciler,
    private val examDueClampGate: ExamDueClampGate,
    private val reminderScheduler: ReviewReminderScheduler,
    private val time: TimeProvider,
) : SyncRoundRunner {
    /**
     * Builds one SyncRoundResult. The resetFlag is true if either the ownership reconcile or the
     * pull phase cleared or re-anchored the shadow. Exceptions from pull, upload or push
     * propagate, and nothing after the failing step runs.
     */
    override suspend fun runRound(
        accessToken: String,
        deviceId: String,
        accountId: String,
    ): SyncRoundResult {
        // 0. 影子所有权对齐：在拉取之前按当前账号对齐影子，返回是否因此重置过。
        val ownershipJustReset = ownership.reconcile(accountId)
        // 1. pull：把服务器增量收下来写回本地表。410 全量重拉（清影子 + rev 归零）
        //    只重试一次——复发就冒泡。
        var rowsPulled = 0
        // rowsPulled adds up what each page reports across every pull attempt in this round, so
        // pages applied before a 410 restart are counted as well.
        val pullReset = pullPhase(accessToken, deviceId) { rowsPulled += it }
        singletons.reconcile() // pull 收束之后再对齐单例
        // 2. diff + 图片上传 + push。diff 读的本地版本与影子版本放在同一事务里，
        //    保证来自同一份快照；网络 I/O（上传 + push）留在事务外。
        val plan = db.withTransaction { SyncPlanner.diff(shadow.localVersions(), shadow.shadowVersions()) }
        // 2a. dirty 图片先补齐指纹（照片行推送时要带着已上传文件的指纹）。
        val imageChanges = (plan.created + plan.updated).filter { it.collection == "reflection_photo" }
        // Only created or updated photo ids are uploaded. The digests map this returns is the only
        // source of sha256 values for encoding photo rows in push.
        val uploadResult = photos.uploadDirtyPhotos(accessToken, imageChanges.map { it.id })
        // Push starts only after the upload finishes. A photo id missing from digests is dropped
        // from this push and will show up again in the next round's diff, because its shadow entry
        // does not move.
        val rowsPushed = push(accessToken, plan, uploadResult.digests)
        // 3. 下载待下载的照片。
        val photosDownloaded = photos.downloadPending(accessToken)
        // 4. 拉取有行写入本地表 → 考试到期时间钳制 + 复习提醒立即重排。
        if (rowsPulled > 0) {
            // Both steps run only when some page actually wrote or deleted a local row. A round
            // that only pushes leaves exam due times and reminders alone.
            examDueClampGate.sweep()
            reminderScheduler.rescheduleNow()
        }
        val result = SyncRoundResult(
            rowsPulled,
            rowsPushed,
            uploadResult.uploaded,
            photosDownloaded,
            ownershipJustReset || pullReset,
            uploadResult.failed,
        )
        // 配额满：数据已同步但照片没传上去，抛出让调用方区别于正常成功。
        if (uploadResult.quotaExceeded) {
            // The result is built before the throw, so callers can read the pulled and pushed
            // counts from the exception even though photos were left behind.
            android.util.Log.w(TAG, "本轮数据已同步（$result），但 OSS 配额已满、照片没传上去")
            throw PhotoQuotaExceededException(result)
        }
        return result
    }

    /**
     * 拉取阶段：处理 410 全量重拉与水位重锚，每轮最多各重建一次。
     * @param onApplied 每应用一页就上报该页应用的行数
     * @return 本轮是否清过影子或重锚过水位
     */
    @Throws(FullResyncRequiredException::class, RevRegressionException::class)
    private suspend fun pullPhase(
        accessToken: String,
        deviceId: String,
        onApplied: (Int) -> Unit,
    ): Boolean {
        // Allows one rebuild per round, either a 410 reset or a rev re-anchor. After that, pullAll
        // runs with canRebuild = false, and a repeat of either condition is thrown to the caller.
        var rebuilt = false
        while (true) {
            try {
                val cleared = pullAll(accessToken, deviceId, canRebuild = !rebuilt, onApplied)
                if (cleared) {
                    // 水位已重锚：以不可再重建的方式再拉一轮。
                    rebuilt = true
                    continue
                }
                // Reaching this line means pullAll finished normally. The return is true only if
                // some earlier pass in this loop did a rebuild.
                return rebuilt
            } catch (e: FullResyncRequiredException) {
                // A second 410 in the same round means the reset did not help, so it propagates
                // instead of looping.
                if (rebuilt) throw e
                // 410：清影子 + lastPulledRev 归零，从头全量重拉。
                android.util.Log.i(TAG, "410 full_resync_required：清影子 + rev 归零，从头全量重拉")
                // After the shadow is cleared and the rev reset, the next pullAll starts from
                // scratch. Ghost detection in applyBatch then sees no shadow rows, so remote rows
                // that were deleted locally are inserted again.
                shadow.resetForFullResync()
                rebuilt = true
            }
        }
    }

    /**
     * 从 lastPulledRev 起按游标分页拉取、逐页应用；收到带 timestamp 的终页后检查
     * 水位回退，再推进 lastPulledRev。
     *
     * @param canRebuild 本轮是否还允许重建——否则水位回退直接抛 [RevRegressionException]。
     * @return 水位回退时是否已重锚（是则不推进 lastPulledRev）
     */
    @Throws(RevRegressionException::class)
    private suspend fun pullAll(
        accessToken: String,
        deviceId: String,
        canRebuild: Boolean,
        onApplied: (Int) -> Unit,
    ): Boolean {
        // since stays fixed for every page; only the cursor advances. Pages are applied and
        // committed one at a time, so a failure partway through leaves earlier pages applied while
        // lastPulledRev is unchanged.
        val since = shadow.lastPulledRev()
        var next = since
        var cursor: String? = null
        // 带 timestamp 的页即为终页；否则按 next_cursor 继续翻页。
        while (true) {
            val response = transport.pull(
                accessToken = accessToken,
                lastPulledRev = since,
                limit = PULL_BATCH_LIMIT,
                deviceId = deviceId,
                cursor = cursor,
            )
            onApplied(applyBatch(response.changes))
            val end = response.timestamp
            if (end != null) {
                next = end
                break
            }
            cursor = response.nextCursor ?: run {
                android.util.Log.w(TAG, "pull 响应既无 timestamp 也无 next_cursor，本轮就此结束")
                // Returns without saving a new rev, so the next round pulls again from the same
                // since. Rows already applied are settled by the LWW check that time.
                return false
            }
        }
        // The regression is checked only after every page has been applied. For example, since =
        // 120 and a final timestamp of 80 with canRebuild = false throws before anything else
        // changes.
        if (ShadowOwnership.isRevRegression(next, since) && !canRebuild) {
            throw RevRegressionException(next, since)
        }
        // When ownership re-anchors the rev, lastPulledRev is not advanced here, and pullPhase
        // runs another pass.
        if (ownership.onRevRegression(next, since)) return true
        shadow.setLastPulledRev(next)
        return false
    }

    /** @return 本页实际应用的行数（写入本地表的行 + 本地存在的删除行；LWW 跳过的不算）。 */
    private suspend fun applyBatch(
        changes: Map<String, CollectionChanges>,
    ): Int = db.withTransaction {
        // 影子只随实际写入本地表的行推进；LWW 跳过的行不推进影子。
        val appliedHeads = ArrayList<ShadowEntry>()
        val appliedForgets = ArrayList<RowKey>()
        // Both version maps are read once per page, inside this page's transaction, so every
        // decision on the page uses one snapshot.
        val localVersions = shadow.localVersions()
        val shadowVersions = shadow.shadowVersions()
        var applied = 0
        changes.forEach { (collection, set) ->
            if (collection !in SyncCollections.ALL) {
                android.util.Log.w(TAG, "跳过未知 collection：$collection")
                return@forEach
            }
            val locals = localVersions[collection].orEmpty()
            val shadows = shadowVersions[collection].orEmpty()
            // 本地不存在却有影子记录的行（本地已删）跳过，不把它插回来。
            (set.created + set.updated).forEach { record ->
                val isGhost = locals[record.id] == null && shadows[record.id] != null
                // A row that exists in the shadow but not locally was deleted on this device and
                // its delete has not been pushed yet, so the remote copy is not inserted again.
                if (isGhost) return@forEach
                // localUpdatedAt is null for a row that is absent both locally and in the shadow,
                // which is the normal case for a brand-new remote row.
                when (LwwResolver.resolve(remoteUpdatedAt = record.updatedAt, localUpdatedAt = locals[record.id])) {
                    // A photo row that applyRow rejects is neither counted nor added to the
                    // shadow.
                    LwwDecision.Apply -> if (applyRow(collection, record)) {
                        applied++
                        appliedHeads += ShadowEntry(collection, record.id, record.updatedAt)
                    }
                    // KeepLocal = 本地更新更晚，影子不推进，下轮 diff 把它当本地改动推回。
                    LwwDecision.KeepLocal -> Unit
                }
            }
            // Deletes are applied and the shadow entry forgotten even when the row is missing
            // locally. Only rows that existed count toward applied. For example, with two deletes
            // and one local match, applied rises by 1.
            set.deleted.forEach { id ->
                deleteRow(collection, id)
                appliedForgets += RowKey(collection, id)
                if (locals[id] != null) applied++
            }
        }
        // 影子收录本页远端写入，下一轮 diff 不会把它们再推回去。
        shadow.advance(appliedHeads)
        // Both shadow writes happen in the same transaction as the table writes, so a rolled-back
        // page leaves the shadow untouched too.
        shadow.forget(appliedForgets)
        applied
    }

    /**
     * 远端行落本地表（LWW 已判 Apply）。
     * @return 是否已落表（照片行可能被拒收）
     */
    private suspend fun applyRow(collection: String, record: SyncRecord): Boolean {
        // Every branch except the photo branch writes unconditionally and reports success through
        // the final return true.
        when (collection) {
            "review_log" -> dao.putReviewLog(RowCodec.decodeReviewLog(record))

            "student" -> dao.putStudent(RowCodec.decodeStudent(record))

            "subject" -> dao.putSubject(RowCodec.decodeSubject(record))
            "homework_session" -> dao.putSession(RowCodec.decodeSession(record))
            "exam" -> dao.putExam(RowCodec.decodeExam(record))
            "reflection_entry" -> dao.putEntry(RowCodec.decodeEntry(record))
            "reflection_photo" -> return applyPhotoRow(record)
            "achievement_record" -> dao.putAchievement(RowCodec.decodeAchievement(record))
            "app_settings" -> dao.putSettings(RowCodec.decodeSettings(record))
            "daily_check_in" -> dao.putCheckIn(RowCodec.decodeCheckIn(record))
            "growth_state" -> dao.putGrowth(RowCodec.decodeGrowth(record))
        }
        return true
    }

    /**
     * 远端照片行落账：本地已有字节则只刷元数据；否则整行落表 + 记账待下载。
     * 指纹为空的行拒收。
     */
    private suspend fun applyPhotoRow(record: SyncRecord): Boolean {
        // A null result counts as "no bytes". Only the metadata columns are updated here, so the
        // local bytes are left as they are.
        if (dao.photoHasBytes(record.id) == true) {
            // Decoding with bytes = null is safe here because only metadata columns are written
            // below.
            val incoming = RowCodec.decodePhoto(record, bytes = null)
            dao.updatePhotoMeta(
                id = incoming.id, updatedAt = incoming.updatedAt, deletedAt = incoming.deletedAt,
                entryId = incoming.entryId, sortIndex = incoming.sortIndex, createdAt = incoming.createdAt,
                isQuizPrompt = incoming.isQuizPrompt,
            )
            return true
        }
        // 本地没有字节：指纹为空的行既无字节可匹配也无处下载，在落表之前拒收。
        val digest = RowCodec.photoDigest(record)
        // This check comes before any write, so a rejected row leaves neither a photo row nor a
        // pending download entry behind.
        if (digest.sha256.isEmpty()) {
            android.util.Log.w(TAG, "拒收无指纹的远端照片行（既无字节也无下载地址）：${record.id}")
            return false
        }
        // The bytes stay null until downloadPending fetches the ones recorded in the pending
        // entry.
        dao.putPhoto(RowCodec.decodePhoto(record, bytes = null))
        // The pending entry holds the digest and size that downloadPending uses to fetch and match
        // the bytes later in this round or a later one.
        dao.putPendingPhoto(
            SyncPhotoPendingEntity(photoId = record.id, sha256 = digest.sha256, sizeBytes = digest.sizeBytes),
        )
        return true
    }

    /**
     * Names outside the listed collections fall through and do nothing. applyBatch still forgets
     * their shadow entry.
     */
    private suspend fun deleteRow(collection: String, id: String) {
        when (collection) {
            "review_log" -> dao.deleteReviewLog(id)
            "student" -> dao.deleteStudent(id)
            "subject" -> dao.deleteSubject(id)
            "homework_session" -> dao.deleteSession(id)
            "exam" -> dao.deleteExam(id)
            "reflection_entry" -> dao.deleteEntry(id)
            "reflection_photo" -> dao.deletePhoto(id)
            "achievement_record" -> dao.deleteAchievement(id)
            "app_settings" -> dao.deleteSettings(id)
            "daily_check_in" -> dao.deleteCheckIn(id)
            "growth_state" -> dao.deleteGrowth(id)
        }
    }

    /**
     * 编码 + 推送：编码出带预算的 [PendingRow]，交 [SyncBatcher] 基于当前
     * lastPulledRev 切批；逐批推送，每批成功后把该批的版本记入影子、删除行
     * 从影子移除。照片行编码需要的 sha256 指纹来自 [digests]。
     * @return 推送的行数
     */
    private suspend fun push(
        accessToken: String,
        plan: PushPlan,
        digests: Map<String, PhotoDigest>,
    ): Int {
        val rows = buildPendingRows(plan, digests)
        // Nothing to send, so no request is made and the shadow is left alone.
        if (rows.isEmpty()) return 0
        var pushed = 0
        // The rev is read once before any batch goes out. SyncBatcher gets the same value for
        // every batch in this push.
        val pullRevAtPush = shadow.lastPulledRev()
        for (request in SyncBatcher.batch(rows, pullRevAtPush)) {
            // If a send throws, batches already sent stay recorded in the shadow and this batch
            // does not. The next round's diff then re-sends only what is left.
            transport.push(accessToken, request)
            // 落账本批：created/updated 的版本记入影子，deleted 的从影子移除，
            // 下轮 diff 不会把本批再判为改动。
            val upserts = ArrayList<ShadowEntry>()
            val deleted = ArrayList<RowKey>()
            request.changes.forEach { (collection, set) ->
                set.created.forEach { upserts += ShadowEntry(collection, it.id, it.updatedAt) }
                set.updated.forEach { upserts += ShadowEntry(collection, it.id, it.updatedAt) }
                set.deleted.forEach { deleted += RowKey(collection, it) }
                // The count comes from what each request actually carried, not from rows, so rows
                // that SyncBatcher leaves out of every request are not counted.
                pushed += set.created.size + set.updated.size + set.deleted.size
            }
            // These shadow updates run outside any transaction and only after the server accepted
            // the batch.
            shadow.advance(upserts)
            shadow.forget(deleted)
        }
        return pushed
    }

    /**
     * Rows are ordered created, then updated, then deleted, and SyncBatcher receives them in that
     * order.
     */
    private suspend fun buildPendingRows(plan: PushPlan, digests: Map<String, PhotoDigest>): List<PendingRow> {
        val rows = ArrayList<PendingRow>()
        rows += encodeUpserts(plan.created, ChangeKind.CREATED, digests)
        rows += encodeUpserts(plan.updated, ChangeKind.UPDATED, digests)
        // Deleted rows carry no record, so their size estimate is based on the id alone.
        plan.deleted.forEach { key ->
            rows += PendingRow(
                collection = key.collection,
                kind = ChangeKind.DELETED,
                id = key.id,
                record = null,
                estimatedBytes = SyncBatcher.estimatedBytesOfDeleted(key.id),
            )
        }
        return rows
    }

    /** 按集合批量读本地行 → 编码；查不到的 id 自然跳过。 */
    private suspend fun encodeUpserts(
        changes: List<RowKey>,
        kind: ChangeKind,
        digests: Map<String, PhotoDigest>,
    ): List<PendingRow> {
        // Ids are grouped so each collection needs one DAO read. Ids that are no longer in the
        // table are simply missing from the result.
        val byCollection = changes.groupBy({ it.collection }, { it.id })
        val out = ArrayList<PendingRow>()
        byCollection.forEach { (collection, ids) ->
            val records: List<SyncRecord> = when (collection) {
                "review_log" -> dao.getReviewLogs(ids).map(RowCodec::encodeReviewLog)
                "student" -> dao.getStudents(ids).map(RowCodec::encodeStudent)
                "subject" -> dao.getSubjects(ids).map(RowCodec::encodeSubject)
                "homework_session" -> dao.getSessions(ids).map(RowCodec::encodeSession)
                "exam" -> dao.getExams(ids).map(RowCodec::encodeExam)
                "reflection_entry" -> dao.getEntries(ids).map(RowCodec::encodeEntry)
                // 照片行：本轮没有指纹的跳过，不编造指纹。
                "reflection_photo" -> dao.getPhotoMetas(ids).mapNotNull { meta ->
                    digests[meta.id]?.let { digest -> RowCodec.encodePhoto(meta, digest.sha256, digest.sizeBytes) }
                }
                "achievement_record" -> dao.getAchievements(ids).map(RowCodec::encodeAchievement)
                "app_settings" -> dao.getSettings(ids).map(RowCodec::encodeSettings)
                "daily_check_in" -> dao.getCheckIns(ids).map(RowCodec::encodeCheckIn)
                "growth_state" -> dao.getGrowths(ids).map(RowCodec::encodeGrowth)
                else -> emptyList()
            }
            // Each row gets its own size estimate, which SyncBatcher uses to split the rows into
            // requests.
            records.forEach { record ->
                out += PendingRow(
                    collection = collection,
                    kind = kind,
                    id = record.id,
                    record = record,
                    estimatedBytes = SyncBatcher.estimatedBytesOf(record),
                )
            }
        }
        return out
    }

    /**
     * PULL_BATCH_LIMIT sets how many rows each pull page requests. Larger pages mean fewer
     * requests but a longer transaction per page.
     */
    private companion object {
        const val TAG = "SyncEngine"

        /** 每页拉取上限。 */
        private const val PULL_BATCH_LIMIT = 500
    }
}
