/*
 * Fetches the signed-in user's entitlements over HTTP and reduces the JSON reply to one
 * EntitlementSnapshot for the premium product. fetch runs the blocking call on the IO dispatcher.
 * It maps 401 to UnauthorizedException and any other non-success code to IOException. It then
 * hands the body to parse, which funnels every malformed-body failure into IOException, so callers
 * deal with one error type besides the 401 case.
 */
package com.valvonor.memorycard.core.entitlement

import com.valvonor.memorycard.core.auth.AuthConfig
import com.valvonor.memorycard.core.auth.UnauthorizedException

import java.io.IOException
import java.time.Instant
import java.time.format.DateTimeParseException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import okhttp3.OkHttpClient
import okhttp3.Request

import kotlin.io.use

/**
 * 手写 HTTP 的权益客户端。body **手工解析**:只取第一个 `product=="premium"` 条目。
 * **畸形一律 [IOException]**。
 */
@Singleton
class EntitlementApiClient @Inject constructor(
    private val http: OkHttpClient,
    private val json: Json,
    private val config: AuthConfig,
) {
    /** GET `{baseUrl}/entitlements`;无 premium 条目视为无权益([NO_ENTITLEMENT]),**不是错误**;401 → [UnauthorizedException]。 */
    suspend fun fetch(accessToken: String): EntitlementSnapshot = withContext(Dispatchers.IO) {
        val req = Request.Builder()
            .url("${config.baseUrl}/entitlements")
            .header("Authorization", "Bearer $accessToken")
            .get()
            .build()
        // use closes the response on every path, including each throw inside the block.
        http.newCall(req).execute().use { resp ->
            if (resp.code == 401) throw UnauthorizedException()
            // The body is read before the success check so the error message can carry it. A
            // missing body becomes an empty string.
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) throw IOException("entitlements ${resp.code}: $text")
            parse(text)
        }
    }

    /**
     * IOExceptions from the helpers pass through unchanged. Anything else, such as a JSON syntax
     * error or a root that is not an object, is wrapped together with the raw body.
     */
    private fun parse(text: String): EntitlementSnapshot = try {
        parseFields(text)
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        throw IOException("entitlements body 不符契约: $text", e)
    }

    private fun parseFields(text: String): EntitlementSnapshot {
        val root = json.parseToJsonElement(text).jsonObject
        val entitlements = root["entitlements"]?.jsonArray
            ?: throw IOException("entitlements 响应缺 entitlements 键: $text")
        // Elements are checked in order and only the first premium match counts. A non-object
        // element met before it throws, and that ends up as an IOException.
        val premium = entitlements.firstOrNull { el ->
            el.jsonObject["product"]?.jsonPrimitive?.contentOrNull == PRODUCT_PREMIUM
        } ?: return EntitlementSnapshot(expiresAtMillis = NO_ENTITLEMENT, source = null)
        val expiresAt = parseExpiresAt(premium.jsonObject)
        val source = premium.jsonObject["source"]?.jsonPrimitive?.contentOrNull
        return EntitlementSnapshot(expiresAtMillis = expiresAt, source = source)
    }

    /** premium 条目的 `expiresAt`(RFC3339)→ epoch millis;字段缺席 / 格式非法 → [IOException]。 */
    private fun parseExpiresAt(obj: JsonObject): Long {
        val raw = obj["expiresAt"]?.jsonPrimitive?.contentOrNull
            ?: throw IOException("premium 条目缺 expiresAt")
        try {
            return Instant.parse(raw).toEpochMilli()
        } catch (e: DateTimeParseException) {
            // Rewrapping keeps this method's failures inside IOException like the missing-field
            // case above.
            throw IOException("expiresAt 不是 RFC3339: $raw", e)
        }
    }

    private companion object {
        const val PRODUCT_PREMIUM = "premium"
        /**
         * An expiry of 0 millis marks "no entitlement" and cannot be told apart from a real expiry
         * at the epoch.
         */
        const val NO_ENTITLEMENT = 0L
    }
}
