/*
 * Calls the server's auth endpoints under config.baseUrl through OkHttp, sending the access token
 * as a Bearer header and running the blocking execute on Dispatchers.IO. Each method builds a
 * request, executes it, and maps the status: 401 becomes UnauthorizedException where it is
 * checked, 409 becomes a Conflict result, and other failures become IOException or phoneAuthError.
 * Response text is read once, then stringOf, stringListOf and boolOf each parse the whole text
 * again to pull out one key. Request bodies are built by hand, with each string value escaped by
 * json.encodeToString.
 */
package com.valvonor.memorycard.core.auth

import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 身份层的 REST 客户端。
 * GET /auth/me、POST /auth/bind、DELETE /auth/account 等，均带 Bearer token，请求体为 JSON。
 */
class SyncApiClient(
    private val http: OkHttpClient,
    private val json: Json,
    private val config: AuthConfig,
) {
    private val jsonMedia = "application/json".toMediaType()

    /** GET /auth/me：拉服务端身份。401 抛 [UnauthorizedException]。 */
    suspend fun fetchIdentity(accessToken: String): ServerIdentity = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(config.baseUrl + "/auth/me")
            .header("Authorization", "Bearer $accessToken")
            .get().build()
        // use closes the response when the block ends, so the body has to be read inside it.
        http.newCall(request).execute().use { resp ->
            if (resp.code == HttpURLConnection.HTTP_UNAUTHORIZED) throw UnauthorizedException()
            // The body is read before the success check so the IOException message can include the
            // server's text; a missing body becomes empty, which the readers turn into null.
            val body = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) throw IOException("me ${resp.code}: $body")
            // A missing or empty accountId becomes the empty string, while the other fields stay
            // null when absent.
            ServerIdentity(
                accountId = stringOf(body, "accountId").orEmpty(),
                ownerId = stringOf(body, "ownerId"),
                identities = stringListOf(body, "identities"),
                hasPassword = boolOf(body, "hasPassword"),
                phoneMasked = stringOf(body, "phoneMasked"),
            )
        }
    }

    /** POST /auth/bind：绑当前 accountId 到传入 ownerId。401 抛 [UnauthorizedException]，409 返回 [BindResult.Conflict]。 */
    suspend fun bind(accessToken: String, ownerId: String): BindResult = withContext(Dispatchers.IO) {
        // encodeToString wraps ownerId in quotes and escapes it, so the hand-built object stays
        // valid JSON whatever characters the id holds.
        val bodyJson = """{"ownerId":${json.encodeToString(String.serializer(), ownerId)}}"""
        val request = Request.Builder()
            .url(config.baseUrl + "/auth/bind")
            .header("Authorization", "Bearer $accessToken")
            .post(bodyJson.toRequestBody(jsonMedia)).build()
        http.newCall(request).execute().use { resp ->
            if (resp.code == HttpURLConnection.HTTP_UNAUTHORIZED) throw UnauthorizedException()
            val body = resp.body?.string().orEmpty()
            // Only exactly 200 counts as bound; another 2xx code, such as 204, falls to the else
            // branch and throws.
            when (resp.code) {
                HttpURLConnection.HTTP_OK -> BindResult.Bound
                HttpURLConnection.HTTP_CONFLICT ->
                    BindResult.Conflict(currentOwnerId = stringOf(body, "ownerId").orEmpty())
                else -> throw IOException("bind ${resp.code}: $body")
            }
        }
    }

    /** DELETE /auth/account：删除账号。401 抛 [UnauthorizedException]。 */
    suspend fun deleteAccount(accessToken: String) = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(config.baseUrl + "/auth/account")
            .header("Authorization", "Bearer $accessToken")
            .delete().build()
        http.newCall(request).execute().use { resp ->
            when {
                // The body is never read here, so the error message carries only the status code.
                resp.code == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnauthorizedException()
                resp.isSuccessful -> Unit
                else -> throw IOException("delete ${resp.code}")
            }
        }
    }

    // ---- 手机 / 微信绑定到当前账号 ----

    /** POST /auth/bind/phone：把已验证手机并入当前账号。409 返回 [BindMethodResult.Conflict]。 */
    suspend fun bindPhone(accessToken: String, phone: String, code: String): BindMethodResult = withContext(Dispatchers.IO) {
        val body = """{"phone":${json.encodeToString(String.serializer(), phone)},"code":${json.encodeToString(String.serializer(), code)}}"""
        postBind("/auth/bind/phone", accessToken, body)
    }

    /** POST /auth/bind/wechat：把已验证微信并入当前账号。409 返回 [BindMethodResult.Conflict]。 */
    suspend fun bindWeChat(accessToken: String, code: String): BindMethodResult = withContext(Dispatchers.IO) {
        val body = """{"code":${json.encodeToString(String.serializer(), code)}}"""
        postBind("/auth/bind/wechat", accessToken, body)
    }

    /**
     * Runs on the caller's thread; bindPhone and bindWeChat call it inside Dispatchers.IO. Unlike
     * bind, any 2xx counts as bound and 401 gets no separate branch, so it goes to phoneAuthError
     * with the path minus its leading slash, e.g. "auth/bind/phone".
     */
    private fun postBind(path: String, accessToken: String, body: String): BindMethodResult {
        val request = Request.Builder()
            .url(config.baseUrl + path)
            .header("Authorization", "Bearer $accessToken")
            .post(body.toRequestBody(jsonMedia)).build()
        return http.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            when {
                resp.isSuccessful -> BindMethodResult.Bound
                resp.code == HttpURLConnection.HTTP_CONFLICT ->
                    BindMethodResult.Conflict(provider = stringOf(text, "provider").orEmpty())
                else -> throw phoneAuthError(resp.code, text, path.trimStart('/'))
            }
        }
    }

    private fun stringOf(text: String, key: String): String? {
        if (text.isBlank()) return null
        // ifEmpty turns "" into null, so an empty value reads the same as a missing key; this
        // parse has no runCatching, so a body that is not a JSON object throws to the caller.
        return json.parseToJsonElement(text).jsonObject[key]?.jsonPrimitive?.contentOrNull?.ifEmpty { null }
    }

    private fun stringListOf(text: String, key: String): List<String>? {
        if (text.isBlank()) return null
        return runCatching {
            // contentOrNull drops JSON null elements, and runCatching turns a non-array value or
            // an unparsable body into null.
            json.parseToJsonElement(text).jsonObject[key]?.jsonArray
                ?.mapNotNull { it.jsonPrimitive.contentOrNull }
        }.getOrNull()
    }

    private fun boolOf(text: String, key: String): Boolean? {
        if (text.isBlank()) return null
        return runCatching {
            // A value that is not a true/false literal, such as 1, gives null.
            json.parseToJsonElement(text).jsonObject[key]?.jsonPrimitive?.booleanOrNull
        }.getOrNull()
    }
}
