/*
 * Wraps the backend auth endpoints over OkHttp. Each public call switches to Dispatchers.IO,
 * builds a JSON body by hand, runs the request synchronously and closes the response through
 * `use`. Every string value in a body goes through `enc`, so quotes and control characters are
 * escaped. Successful token endpoints decode access_token and refresh_token into an AuthSession.
 * Failures go through one of three mappers: `post` gives IOException or, for refresh,
 * RefreshRejectedException; the SMS, phone and password flows use `phoneAuthError`; revoke-all
 * uses `revokeSessionsError`. The class keeps no state beyond the injected client, Json and
 * config.
 */
package com.valvonor.memorycard.core.auth

import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Thin HTTP client for the backend auth endpoints.
 */
class AuthClient(
    private val http: OkHttpClient,
    private val json: Json,
    private val config: AuthConfig,
) {
    /**
     * Built once and reused as the content type of every request body.
     */
    private val jsonMedia = "application/json".toMediaType()

    suspend fun exchangeWeChatCode(code: String): AuthSession = withContext(Dispatchers.IO) {
        post("/auth/wechat", buildJson("code", code))
    }

    /**
     * Exchange the refresh token for a new access + refresh token. On 401 the refresh is
     * rejected → throw [RefreshRejectedException].
     */
    suspend fun refresh(refreshToken: String): AuthSession = withContext(Dispatchers.IO) {
        // This is the only caller that passes rejectOn401, so a 401 here surfaces as
        // RefreshRejectedException while any other failing status stays an IOException.
        post("/auth/refresh", buildJson("refresh_token", refreshToken), true)
    }

    /** Send an SMS verification code to [phone], optionally with a captcha answer. */
    suspend fun sendSmsCode(
        phone: String,
        captchaId: String? = null,
        captchaAnswer: String? = null,
    ) = withContext(Dispatchers.IO) {
        val body = buildString {
            // Drops the closing brace of {"phone":"..."} so optional fields can be appended, and
            // the last append closes the object again; for example, phone "p" with captchaId "c"
            // gives {"phone":"p","captchaId":"c"}.
            append(buildJson("phone", phone).removeSuffix("}"))
            if (captchaId != null) append(",\"captchaId\":${enc(captchaId)}")
            if (captchaAnswer != null) append(",\"captchaAnswer\":${enc(captchaAnswer)}")
            append("}")
        }
        val request = Request.Builder()
            .url("${config.baseUrl}/auth/sms/send")
            .post(body.toRequestBody(jsonMedia))
            .build()
        // The response body is read only to build the error, and a success returns Unit without
        // parsing anything.
        http.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) {
                val text = resp.body?.string().orEmpty()
                throw phoneAuthError(resp.code, text, "sms/send")
            }
        }
    }

    /** Verify the SMS [code] for [phone] and receive an [AuthSession]. */
    suspend fun exchangePhoneCode(phone: String, code: String): AuthSession =
        withContext(Dispatchers.IO) {
            // Same shape that buildJson produces, extended to two fields; String.serializer()
            // quotes and escapes each value.
            val body = "{\"phone\":${json.encodeToString(String.serializer(), phone)}," +
                "\"code\":${json.encodeToString(String.serializer(), code)}}"
            val request = Request.Builder()
                .url("${config.baseUrl}/auth/phone")
                .post(body.toRequestBody(jsonMedia))
                .build()
            http.newCall(request).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) throw phoneAuthError(resp.code, text, "phone")
                val parsed = json.decodeFromString(TokenResponse.serializer(), text)
                AuthSession(accessToken = parsed.accessToken, refreshToken = parsed.refreshToken)
            }
        }

    /** Phone + password login → AuthSession. */
    suspend fun loginWithPassword(phone: String, password: String): AuthSession =
        withContext(Dispatchers.IO) {
            postPasswordAuth("/auth/password", body = """{"phone":${enc(phone)},"password":${enc(password)}}""",
                tag = "password", accessToken = null)
        }

    /**
     * Set or reset the password using phone + SMS code. An optional [accessToken] is sent
     * as a Bearer header.
     */
    suspend fun setPassword(
        phone: String,
        code: String,
        password: String,
        accessToken: String? = null,
    ): AuthSession = withContext(Dispatchers.IO) {
        val body = """{"phone":${enc(phone)},"code":${enc(code)},"password":${enc(password)}}"""
        postPasswordAuth("/auth/password/set", body, tag = "password/set", accessToken = accessToken)
    }

    /** Sign out all sessions; a successful response carries a fresh AuthSession.
     *  Requires a valid [accessToken]. */
    suspend fun revokeAllSessions(accessToken: String, refreshToken: String): AuthSession =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url("${config.baseUrl}/auth/sessions/revoke-all")
                .header("Authorization", "Bearer $accessToken")
                .post("""{"refresh_token":${enc(refreshToken)}}""".toRequestBody(jsonMedia))
                .build()
            http.newCall(request).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) throw revokeSessionsError(resp.code, text)
                val parsed = json.decodeFromString(TokenResponse.serializer(), text)
                AuthSession(accessToken = parsed.accessToken, refreshToken = parsed.refreshToken)
            }
        }

    /**
     * A 401 becomes UnauthorizedException, any other 4xx becomes RequestRejectedException with its
     * code, and anything else becomes an IOException carrying the body; for example, 403 gives
     * RequestRejectedException(403).
     */
    private fun revokeSessionsError(code: Int, body: String): Exception = when {
        code == 401 -> UnauthorizedException()
        code in 400..499 -> RequestRejectedException(code)
        else -> IOException("auth/sessions/revoke-all $code: $body")
    }

    /**
     * Encodes v as a JSON string literal, quotes included, so the result can be spliced straight
     * into the hand-built bodies.
     */
    private fun enc(v: String): String = json.encodeToString(String.serializer(), v)

    /** Shared 200→AuthSession reader for the password endpoints (error handling mirrors
     *  the phone flow; [accessToken] → optional Bearer header). */
    private fun postPasswordAuth(
        path: String,
        body: String,
        tag: String,
        accessToken: String? = null,
    ): AuthSession {
        val builder = Request.Builder().url("${config.baseUrl}$path")
        // Sends the Bearer header only when a token is given; loginWithPassword passes null, and
        // setPassword forwards its optional token.
        if (accessToken != null) builder.header("Authorization", "Bearer $accessToken")
        val request = builder.post(body.toRequestBody(jsonMedia)).build()
        http.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) throw phoneAuthError(resp.code, text, tag)
            val parsed = json.decodeFromString(TokenResponse.serializer(), text)
            return AuthSession(
                accessToken = parsed.accessToken,
                refreshToken = parsed.refreshToken,
            )
        }
    }

    /**
     * Builds a single-field object; for example, key "code" with value a"b gives {"code":"a\"b"}.
     */
    private fun buildJson(key: String, value: String): String = "{\"$key\":${enc(value)}}"

    /**
     * POST [body] to [path], parse {access_token, refresh_token} → AuthSession.
     * [rejectOn401]: 401 → [RefreshRejectedException] instead of a plain IOException.
     */
    private fun post(
        path: String,
        body: String,
        rejectOn401: Boolean = false,
    ): AuthSession {
        val request = Request.Builder()
            .url("${config.baseUrl}$path")
            .post(body.toRequestBody(jsonMedia))
            .build()
        http.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                // The 401 check applies only when the caller opted in. Every other failure,
                // including a 401 without the flag, is an IOException carrying the path, status
                // and body.
                if (rejectOn401 && resp.code == 401) throw RefreshRejectedException("auth $path 401: $text")
                throw IOException("auth $path ${resp.code}: $text")
            }
            // A 2xx body missing either token field makes decodeFromString throw, so no
            // half-filled AuthSession is returned.
            val parsed = json.decodeFromString(TokenResponse.serializer(), text)
            return AuthSession(accessToken = parsed.accessToken, refreshToken = parsed.refreshToken)
        }
    }

    @Serializable
    private data class TokenResponse(
        @SerialName("access_token") val accessToken: String,
        @SerialName("refresh_token") val refreshToken: String,
    )
}

/** 把手机号认证错误响应映射成语义化异常；[tag] 仅用于未知错误文案。 */
fun phoneAuthError(code: Int, body: String, tag: String): Exception {
    // A body that is not a JSON object, or whose error is not a primitive, yields null here
    // instead of throwing, and the mapping below then falls back to status codes.
    val error = runCatching {
        Json.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.contentOrNull
    }.getOrNull()
    // Order matters here. wechat_rejected and captcha_required win over any status, and a 401 then
    // beats every remaining error string. A 429 is consulted only when no earlier string matched;
    // for example, a 401 with invalid_code gives UnauthorizedException.
    return when {
        error == "wechat_rejected" -> WeChatRejectedException()
        error == "captcha_required" ->
            captchaRequired(body) ?: IOException("auth/$tag $code: $body")
        code == 401 -> UnauthorizedException()
        error == "invalid_code" -> InvalidSmsCodeException()
        error == "invalid_credentials" -> InvalidCredentialsException()
        error == "password_invalid" -> PasswordInvalidException()
        error == "account_mismatch" -> AccountMismatchException()
        error == "too_many_attempts" -> TooManyAttemptsException()
        error == "phone_invalid" -> PhoneInvalidException()
        // The rate-limit reason comes from the error string; a 429 with no error, or an unlisted
        // one, gives UNKNOWN.
        code == 429 -> SmsRateLimitedException(
            when (error) {
                "too_frequent" -> SmsLimitReason.TOO_FREQUENT
                "daily_limit" -> SmsLimitReason.DAILY_LIMIT
                else -> SmsLimitReason.UNKNOWN
            },
        )
        else -> IOException("auth/$tag $code: $body")
    }
}

/** 从 captcha_required 响应体解出挑战（captchaId + 图片字节）。 */
private fun captchaRequired(body: String): CaptchaRequiredException? = runCatching {
    val obj = Json.parseToJsonElement(body).jsonObject
    // A missing captchaId or captchaImage returns null. An invalid Base64 image throws inside
    // runCatching and also ends as null.
    val id = obj["captchaId"]?.jsonPrimitive?.contentOrNull ?: return@runCatching null
    val image = obj["captchaImage"]?.jsonPrimitive?.contentOrNull ?: return@runCatching null
    CaptchaRequiredException(id, Base64.getDecoder().decode(image))
}.getOrNull()
