/*
 * Moves photo bytes between the local database and object storage. uploadDirtyPhotos hashes each
 * photo's bytes and asks the transport to begin an asset. It uploads and commits only when the
 * server does not already have that sha256, and it collects the digests; a quota error ends the
 * loop without throwing. downloadPending prunes and samples pending records, drops those whose
 * photo already has bytes and resolves one URL per distinct sha256. It then checks each downloaded
 * body's hash before storing it and deleting its pending record. Both methods rethrow cancellation
 * and leave per-photo failures for the next round.
 */
package com.valvonor.memorycard.core.sync

import android.util.Log
import com.valvonor.memorycard.core.auth.UnauthorizedException
import com.valvonor.memorycard.core.data.dao.SyncDao
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

private val HEX = "0123456789abcdef".toCharArray()

/** 小写十六进制的 SHA-256 摘要 */
fun sha256Hex(bytes: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    val builder = StringBuilder(64)
    for (b in digest) {
        // Each byte is masked to 0..255 and split into high and low nibbles; for example 0xAB
        // (signed -85) gives "a" then "b", so the 32 digest bytes yield 64 characters.
        builder.append(HEX[(b.toInt() and 0xff) ushr 4]).append(HEX[b.toInt() and 0xf])
    }
    return builder.toString()
}

/**
 * 照片字节上传 / 回填下载。本类只管对象存储里的字节本身：① 把本端照片原图上传 OSS
 * （走 begin/upload/commit 三步直传）；② 回填下载本端还没有字节的照片。
 *
 * 上传：asset_begin 返回 status==exists 时直接复用 OSS 上已有的同 sha 对象，否则给出直传 url
 * → 上传字节 → asset_commit 登记。OSS 配额满时本类**跳过本轮剩余上传、不抛异常**。
 */
@Singleton
class PhotoSyncer @Inject constructor(
    private val dao: SyncDao,
    private val transport: SyncTransport,
) {
    /**
     * 把脏照片（photoIds）的原图字节上传 OSS，返回上传结果：每张确认在 OSS 上的照片 sha256+sizeBytes、
     * 成功上传（含秒传命中）的张数、OSS 配额是否满（[PhotoUploadResult.quotaExceeded]，命中就停止本轮字节上传），
     * 以及上传失败的张数。上传失败的照片留到下一轮。
     * [UnauthorizedException] 照常向上抛出。
     */
    suspend fun uploadDirtyPhotos(accessToken: String, photoIds: List<String>): PhotoUploadResult {
        if (photoIds.isEmpty()) return PhotoUploadResult(emptyMap(), 0, false)
        val digests = LinkedHashMap<String, PhotoDigest>(photoIds.size)
        var uploaded = 0
        var failed = 0
        var quotaExceeded = false
        for (photoId in photoIds) {
            val bytes = dao.photoBytes(photoId)
            if (bytes == null) {
                // 本地没有字节：不上传；若有待拉记录，沿用其中的摘要。
                val pending = dao.pendingPhoto(photoId)
                // A photo without local bytes keeps the digest from its pending record so the
                // result still lists it; with no pending record it is left out of digests.
                if (pending != null) digests[photoId] = PhotoDigest(pending.sha256, pending.sizeBytes)
                continue
            }
            val sha256 = sha256Hex(bytes)
            val sizeBytes = bytes.size.toLong()
            try {
                val begin = transport.assetBegin(accessToken, sha256, sizeBytes)
                // Any status other than "exists" is treated as needing an upload, so a missing url
                // becomes an error counted as a failed photo.
                if (begin.status != "exists") {
                    val uploadUrl = begin.url
                        ?: error("begin 返回 upload 却没给 url")
                    transport.assetUpload(uploadUrl, bytes)
                    transport.assetCommit(accessToken, sha256)
                }
                // 秒传命中或刚上传完：都登记摘要。
                digests[photoId] = PhotoDigest(sha256, sizeBytes)
                uploaded++
            } catch (e: Exception) {
                // 令牌失效：向上抛出，不算作单张失败。
                if (e is UnauthorizedException) throw e
                // Cancellation is rethrown before the generic handling so that a cancelled
                // coroutine is not counted as a failed photo.
                if (e is CancellationException) throw e
                if (e is QuotaExceededException) {
                    // OSS 配额满：本轮停止上传剩余照片。
                    Log.w(TAG, "OSS 配额已满：本轮停止上传照片，其余数据照常同步", e)
                    quotaExceeded = true
                    // Breaking here leaves the remaining photoIds neither uploaded nor counted as
                    // failed; digests gathered so far are still returned.
                    break
                }
                failed++
                Log.w(TAG, "照片字节上传失败，留到下一轮：$photoId", e)
            }
        }
        if (failed > 0) Log.w(TAG, "本轮有 $failed 张照片没能上传（共 ${photoIds.size} 张待传）")
        return PhotoUploadResult(digests, uploaded, quotaExceeded, failed)
    }

    /**
     * 从对象存储回填下载：先 [SyncDao.prunePendingPhotos] 清理待拉记录，再每轮抽 [DOWNLOAD_BATCH_LIMIT] 张：
     * asset_download 批量换 sha→url → 逐张拉字节 → 校验内容 sha256 必须等于记录的 sha256
     * → fillPhotoBytes 落库 + 删待拉记录。
     * 字节对不上、拿不到直链或单张拉取失败都跳过，留到下一轮。
     * 返回本轮成功回填的张数。
     */
    suspend fun downloadPending(accessToken: String): Int {
        // 1. 先清理待拉记录。
        dao.prunePendingPhotos()

        // 2. 抽一批待拉的；空了返回 0。
        val pending = dao.pendingPhotosSample(DOWNLOAD_BATCH_LIMIT)
        if (pending.isEmpty()) return 0

        // 3. 再走一遍 photoHasBytes 过滤。
        val needed = pending.filter { pi ->
            val hasBytes = dao.photoHasBytes(pi.photoId)
            if (hasBytes == true) {
                // 已有字节：顺手清掉待拉记录。
                dao.deletePendingPhoto(pi.photoId)
                false
            } else hasBytes == false
        }
        if (needed.isEmpty()) return 0

        // 4. 换下载直链：同 sha 只换一次。
        val urlBySha = transport.assetDownloadUrls(accessToken, needed.map { it.sha256 }.distinct())

        var stored = 0
        for (pi in needed) {
            // Skipped photos keep their pending record, so a later sample can retry them.
            val url = urlBySha[pi.sha256] ?: continue // 没拿到直链——跳过留下轮
            val bytes = try {
                transport.assetDownload(url) ?: continue // 没拿到字节——跳过留下轮
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.w(TAG, "照片字节下载失败，留到下一轮：${pi.photoId}", e)
                continue
            }
            // 字节完整性：内容 sha256 必须等于记录的 sha256，对不上就丢弃。
            if (sha256Hex(bytes) != pi.sha256) {
                Log.w(TAG, "照片字节 sha256 对不上，丢弃并留到下一轮：${pi.photoId}")
                continue
            }
            // The pending record is deleted only when fillPhotoBytes reports an affected row;
            // otherwise it stays for a later round.
            if (dao.fillPhotoBytes(pi.photoId, bytes) > 0) {
                dao.deletePendingPhoto(pi.photoId)
                stored++
            }
        }
        return stored
    }

    companion object {
        /** 每次最多回填下载的照片张数。 */
        const val DOWNLOAD_BATCH_LIMIT = 50
        private const val TAG = "PhotoSyncer"
    }
}
