/*
 * Turns an update-metadata response body into a LatestAppInfo, or into null when a field is
 * missing, malformed or out of range. parse first extracts every required field and returns on the
 * first absent one. It then runs format and range checks in a fixed order. Both reject and the
 * outer getOrElse log a warning.
 */
package com.valvonor.memorycard.core.update

import android.util.Log

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * `/app/latest` 响应 body 的**鲁棒解析**，**自己抛异常自己接住**。
 *
 * 本 parser 把**所有结构失败收敛成 warn + null（无更新）**。
 *
 * 校验：versionCode/sizeBytes/minSupportedVersionCode > 0；sha256 = 64 位十六进制；url = https。
 */
object AppLatestParser {
    private const val TAG = "AppLatestParser"
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * @return 合法元数据 → [LatestAppInfo]；任何不合规（非 JSON / 漏字段 / 非 https /
     *   sha256 形态错 …）→ null（报 warn，不抛）。
     */
    @Suppress("ReturnCount") // 校验分多步，每步不通过即早返 null。
    fun parse(body: String): LatestAppInfo? =
        runCatching {
            // jsonObject throws when the top level is an array or primitive, and getOrElse turns
            // that into null.
            val obj = json.parseToJsonElement(body).jsonObject
            // `return reject(...)` leaves parse directly because runCatching is inline. A field
            // holding an object or array makes jsonPrimitive throw instead, which ends in
            // getOrElse.
            val versionCode = obj["versionCode"]?.jsonPrimitive?.longOrNull?.toInt()
                ?: return reject("versionCode 缺失或不是数字")
            // contentOrNull is null only for JSON null, so a numeric versionName is kept as its
            // text.
            val versionName = obj["versionName"]?.jsonPrimitive?.contentOrNull
                ?: return reject("versionName 缺失")
            val url = obj["url"]?.jsonPrimitive?.contentOrNull
                ?: return reject("url 缺失")
            val sha256 = obj["sha256"]?.jsonPrimitive?.contentOrNull
                ?: return reject("sha256 缺失")
            val sizeBytes = obj["sizeBytes"]?.jsonPrimitive?.longOrNull
                ?: return reject("sizeBytes 缺失或不是数字")
            val minSupported = obj["minSupportedVersionCode"]?.jsonPrimitive?.longOrNull?.toInt()
                ?: return reject("minSupportedVersionCode 缺失或不是数字")
            // releaseNotes is optional: if it is absent or null, it becomes empty and is never
            // rejected.
            val notes = obj["releaseNotes"]?.jsonPrimitive?.contentOrNull ?: ""

            // 合法校验：任何一项不过即「这份元数据不可用」，按无更新走。
            when {
                !url.startsWith("https://", ignoreCase = true) ->
                    reject("url 不是 https：$url")

                !isHex64(sha256) ->
                    reject("sha256 不是 64 位十六进制")

                versionCode <= 0 ->
                    reject("versionCode 非正：$versionCode")

                sizeBytes <= 0 ->
                    reject("sizeBytes 非正：$sizeBytes")

                minSupported <= 0 ->
                    reject("minSupportedVersionCode 非正：$minSupported")

                else ->
                    LatestAppInfo(
                        versionCode = versionCode,
                        versionName = versionName,
                        url = url,
                        sha256 = sha256,
                        sizeBytes = sizeBytes,
                        releaseNotes = notes,
                        minSupportedVersionCode = minSupported,
                    )
            }
        }.getOrElse { err ->
            Log.w(TAG, "/app/latest 响应体不是合法 JSON，判成无更新", err)
            null
        }

    /**
     * 记一条 warn 说明拒绝原因，返 null 给 [parse] 外层 return。
     */
    private fun reject(reason: String): LatestAppInfo? {
        Log.w(TAG, "拒绝这份更新元数据：$reason")
        return null
    }

    /**
     * The length test runs first, so a 63-character string fails without scanning. Upper- and
     * lower-case hex are both accepted.
     */
    private fun isHex64(s: String): Boolean =
        s.length == 64 &&
            s.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
}
