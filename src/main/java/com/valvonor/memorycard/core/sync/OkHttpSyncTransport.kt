/*
 * Sends the sync and asset HTTP calls through OkHttp, each one running a blocking execute on the
 * IO dispatcher inside use, so the response is always closed. Calls to the configured base URL
 * carry a bearer token, send JSON encoded with syncJson and decode the JSON reply. Upload and
 * download calls go to a URL the caller passes in, with no token. Failed base-URL calls go through
 * ensureOk, which turns status codes into typed exceptions. The raw-URL calls throw
 * SyncServerException with trimmed body text instead, and a download 404 yields null.
 */
package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.algorithm.AssetBeginRequest
import com.valvonor.memorycard.core.algorithm.AssetBeginResponse
import com.valvonor.memorycard.core.algorithm.AssetCommitRequest
import com.valvonor.memorycard.core.algorithm.AssetDownloadRequest
import com.valvonor.memorycard.core.algorithm.AssetDownloadResponse
import com.valvonor.memorycard.core.algorithm.PullResponse
import com.valvonor.memorycard.core.algorithm.PushRequest
import com.valvonor.memorycard.core.algorithm.PushResponse
import com.valvonor.memorycard.core.algorithm.syncJson
import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OkHttpSyncTransport @Inject constructor(
  @SyncHttpClient private val http: OkHttpClient,
  private val config: AuthConfig,
) : SyncTransport {

  /**
   * One media type is shared by every JSON POST body, which sends UTF-8 JSON.
   */
  private val jsonMedia = "application/json; charset=utf-8".toMediaType()

  override suspend fun pull(
    accessToken: String, lastPulledRev: Long, limit: Int, deviceId: String, cursor: String?,
  ): PullResponse = withContext(Dispatchers.IO) {
    // The cursor parameter is added only when it is non-null, so a call without a cursor sends
    // just the revision, limit and device id.
    val url = "${config.baseUrl}/sync/pull".toHttpUrl().newBuilder()
      .addQueryParameter("last_pulled_rev", lastPulledRev.toString())
      .addQueryParameter("limit", limit.toString())
      .addQueryParameter("device_id", deviceId)
      .apply { if (cursor != null) addQueryParameter("cursor", cursor) }
      .build()
    val req = Request.Builder().url(url)
      .header("Authorization", "Bearer $accessToken").get().build()
    // The body is read in full before the status check so ensureOk can use its text; a missing
    // body becomes an empty string.
    http.newCall(req).execute().use { resp ->
      val body = resp.body?.string().orEmpty()
      ensureOk(resp, body)
      syncJson.decodeFromString(PullResponse.serializer(), body)
    }
  }

  override suspend fun push(accessToken: String, request: PushRequest): PushResponse =
    withContext(Dispatchers.IO) {
      // The request is encoded before any network work, so a serialization failure throws without
      // sending anything.
      val payload = syncJson.encodeToString(PushRequest.serializer(), request)
      val req = Request.Builder().url("${config.baseUrl}/sync/push")
        .header("Authorization", "Bearer $accessToken")
        .post(payload.toRequestBody(jsonMedia)).build()
      http.newCall(req).execute().use { resp ->
        val body = resp.body?.string().orEmpty()
        ensureOk(resp, body)
        syncJson.decodeFromString(PushResponse.serializer(), body)
      }
    }

  override suspend fun assetBegin(accessToken: String, sha256: String, sizeBytes: Long):
    AssetBeginResponse = withContext(Dispatchers.IO) {
    val body = syncJson.encodeToString(
      AssetBeginRequest.serializer(), AssetBeginRequest(sha256, sizeBytes))
    val req = Request.Builder().url("${config.baseUrl}/assets/begin")
      .header("Authorization", "Bearer $accessToken")
      .post(body.toRequestBody(jsonMedia)).build()
    http.newCall(req).execute().use { resp ->
      val text = resp.body?.string().orEmpty()
      ensureOk(resp, text)
      syncJson.decodeFromString(AssetBeginResponse.serializer(), text)
    }
  }

  /**
   * No Authorization header is added here, and the bytes go out as a PUT with no media type; any
   * non-2xx status throws SyncServerException.
   */
  override suspend fun assetUpload(url: String, bytes: ByteArray): Unit =
    withContext(Dispatchers.IO) {
      val req = Request.Builder().url(url).put(bytes.toRequestBody()).build()
      http.newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) throw SyncServerException(resp.code, ossError(resp))
      }
    }

  override suspend fun assetCommit(accessToken: String, sha256: String): Unit =
    withContext(Dispatchers.IO) {
      // Only a success status is checked; the commit reply body is read but never decoded.
      val body = syncJson.encodeToString(AssetCommitRequest.serializer(), AssetCommitRequest(sha256))
      val req = Request.Builder().url("${config.baseUrl}/assets/commit")
        .header("Authorization", "Bearer $accessToken").post(body.toRequestBody(jsonMedia)).build()
      http.newCall(req).execute().use { resp ->
        val text = resp.body?.string().orEmpty()
        ensureOk(resp, text)
      }
    }

  override suspend fun assetDownloadUrls(accessToken: String, sha256s: List<String>):
    Map<String, String> = withContext(Dispatchers.IO) {
    val body = syncJson.encodeToString(AssetDownloadRequest.serializer(), AssetDownloadRequest(sha256s))
    val req = Request.Builder().url("${config.baseUrl}/assets/download-urls")
      .header("Authorization", "Bearer $accessToken").post(body.toRequestBody(jsonMedia)).build()
    http.newCall(req).execute().use { resp ->
      val text = resp.body?.string().orEmpty()
      ensureOk(resp, text)
      // Only the urls map of the decoded reply is returned, as the caller receives it from the
      // server.
      syncJson.decodeFromString(AssetDownloadResponse.serializer(), text).urls
    }
  }

  /**
   * A 404 returns null rather than throwing, so a caller can tell a missing object from other
   * failures; any other non-2xx status throws.
   */
  override suspend fun assetDownload(url: String): ByteArray? = withContext(Dispatchers.IO) {
    val req = Request.Builder().url(url).get().build()
    http.newCall(req).execute().use { resp ->
      if (resp.code == 404) null
      else {
        if (!resp.isSuccessful) throw SyncServerException(resp.code, ossError(resp))
        // On a success this assumes a body is present and reads all of it into memory.
        resp.body!!.bytes()
      }
    }
  }

  /**
   * Reads the error body and keeps at most its first 512 characters, or an empty string when there
   * is no body.
   */
  private fun ossError(resp: Response): String = resp.body?.string()?.take(512).orEmpty()

  /**
   * Maps a failed status to an exception: for example, a 403 whose text contains quota_exceeded
   * becomes QuotaExceededException, a 403 without it becomes SyncServerException(403, text), and a
   * 500 falls to the else branch.
   */
  private fun ensureOk(resp: Response, text: String) {
    if (resp.isSuccessful) return
    throw when (resp.code) {
      401 -> UnauthorizedException()
      429 -> RateLimitedException()
      410 -> FullResyncRequiredException()
      412 -> OwnerNotBoundException()
      403 -> if (text.contains("quota_exceeded")) QuotaExceededException()
             else SyncServerException(resp.code, text)
      413 -> PayloadTooLargeException(text)
      else -> SyncServerException(resp.code, text)
    }
  }
}
