/*
 * Posts each pending crash report file from the diagnostics directory as JSON to baseUrl +
 * "/diagnostics/crash" and decides, from the result, whether to delete the file. uploadPending
 * runs on Dispatchers.IO and sends files one at a time. send turns either the HTTP status (through
 * outcomeFor) or any thrown error into an Outcome. Files that end in RETRY stay on disk for a
 * later call.
 */
package com.valvonor.memorycard.core.diagnostics

import android.util.Log
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** 上报遗留崩溃报告到 /diagnostics/crash。 */
@Singleton
class CrashUploader @Inject constructor(
    private val http: OkHttpClient,
    private val config: CrashConfig,
    @DiagnosticsDir private val dir: File,
) {
    enum class Outcome { UPLOADED, DROPPED, RETRY }

    /**
     * 上报未上传的遗留崩溃报告。2xx 删除；429 以外的 4xx 丢弃；**429 限流 / 5xx / 网络异常 retry（保留到
     * 下次启动）**，避免限流丢数据。
     */
    suspend fun uploadPending() {
        withContext(Dispatchers.IO) {
            CrashFiles.pending(dir).forEach { file ->
                // readText 失败（IO/编码）不抛出，按空内容处理：删除文件并跳过本条。
                val body = runCatching { file.readText() }.getOrNull()
                // Files that are blank or unreadable are deleted without any request being sent.
                if (body.isNullOrBlank()) {
                    file.delete()
                    return@forEach
                }
                when (send(body)) {
                    Outcome.UPLOADED, Outcome.DROPPED -> file.delete()
                    Outcome.RETRY -> Unit // 保留，下次启动再传
                }
            }
        }
    }

    /**
     * Catching Throwable means that failures while building the request, such as an invalid URL,
     * also become RETRY and leave the file in place.
     */
    private fun send(body: String): Outcome = try {
        val req = Request.Builder()
            .url(config.baseUrl + "/diagnostics/crash")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response, so the connection is released even though the body is never
        // read.
        http.newCall(req).execute().use { resp ->
            outcomeFor(resp.code)
        }
    } catch (e: Throwable) {
        // 网络/IO 异常（含 IOException）→ 保留下次再传
        Log.w(TAG, "崩溃诊断上报失败，留待下次启动", e)
        Outcome.RETRY
    }

    companion object {
        private const val TAG = "CrashUploader"

        /** 上报结果分类：2xx 上传成功；429/5xx 保留重试（429 限流绝不丢数据）；其余 4xx 丢弃。 */
        fun outcomeFor(code: Int): Outcome = when {
            // Examples: 204 gives UPLOADED, 429 gives RETRY, 404 gives DROPPED, and 503, 1xx or
            // 3xx fall through to RETRY. The 429 check must stay above the 400..499 range or it
            // would be dropped.
            code in 200..299 -> Outcome.UPLOADED
            code == 429 -> Outcome.RETRY
            code in 400..499 -> Outcome.DROPPED
            else -> Outcome.RETRY
        }
    }
}
