package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.algorithm.AssetBeginResponse
import com.valvonor.memorycard.core.algorithm.PullResponse
import com.valvonor.memorycard.core.algorithm.PushRequest
import com.valvonor.memorycard.core.algorithm.PushResponse

/**
 * 云同步传输层，以 access-token 鉴权。
 *
 * 附件走「预签名 URL 直传」：**读** 用 [assetDownloadUrls] 换 GET 下载 URL，再 [assetDownload] 直接 GET 该 URL；
 * **写** 走 [assetBegin] → [assetUpload] 把字节 PUT 到返回的上传 URL → [assetCommit]。
 */
interface SyncTransport {
    /**
     * The access token is passed on each call, so a refreshed token needs no new transport.
     */
    suspend fun pull(
        accessToken: String,
        lastPulledRev: Long,
        limit: Int,
        deviceId: String,
        cursor: String?,
    ): PullResponse

    suspend fun push(accessToken: String, request: PushRequest): PushResponse

    /** 附件写入开始：登记元数据，返回上传所需信息。 */
    suspend fun assetBegin(accessToken: String, sha256: String, sizeBytes: Long): AssetBeginResponse

    /** 把字节 PUT 到 [assetBegin] 返回的预签名上传 URL [url]。 */
    suspend fun assetUpload(url: String, bytes: ByteArray)

    /** 附件写入提交。 */
    suspend fun assetCommit(accessToken: String, sha256: String)

    /** 为 [sha256s] 换预签名 GET 下载 URL，返回 `sha256 → download_url`。 */
    suspend fun assetDownloadUrls(accessToken: String, sha256s: List<String>): Map<String, String>

    /** GET 一个预签名下载 URL [url]，返回其字节；对象不存在（404）为 null。 */
    suspend fun assetDownload(url: String): ByteArray?
}

/**
 * Page size for pull's limit. Larger pages mean fewer round trips but bigger responses.
 */
const val PULL_LIMIT = 500
