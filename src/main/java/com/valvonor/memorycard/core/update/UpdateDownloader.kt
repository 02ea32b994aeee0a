/*
 * Downloads an update package on the IO dispatcher into the app's cache/apk directory, writing
 * each chunk to disk and into a SHA-256 digest in the same loop, then compares the hex digest with
 * the expected checksum. Free space is checked before any request is made. clearCache runs before
 * each download and again after a checksum mismatch or IOException. Non-2xx responses, a missing
 * body, a mismatch and I/O errors come back as DownloadResult.Failed values rather than
 * exceptions.
 */
package com.valvonor.memorycard.core.update

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 更新包下载器：流式写入应用私有 cache/apk/、边写边算 SHA-256，完成后与
 * [LatestAppInfo.sha256] 比对——不一致即删除并报 [DownloadFailure.CHECKSUM_MISMATCH]。
 * 下载前按包大小预检可用空间。在 IO 调度器上运行。
 */
@Singleton
class UpdateDownloader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val http: OkHttpClient,
) {
    /**
     * @param onProgress 进度（0f..1f）回调，在下载线程上回调——调用方若更新 UI 须自行切主线程。
     */
    suspend fun download(info: LatestAppInfo, onProgress: (Float) -> Unit): DownloadResult =
        withContext(Dispatchers.IO) {
            // 空间预检：可用空间须覆盖包大小 + 预留额度。size_bytes<=0 视为无法预检，按不足处理。
            if (info.sizeBytes <= 0 ||
                context.cacheDir.usableSpace - HEADROOM_BYTES < info.sizeBytes
            ) {
                // Example: with 100 MiB usable and 32 MiB headroom, a 70 MiB package fails because
                // 68 < 70.
                return@withContext DownloadResult.Failed(DownloadFailure.NO_SPACE)
            }
            clearCache() // 只保留本次下载的产物
            apkDir.mkdirs()
            // Named by versionCode, so version 42 is written to app-42.apk.
            val dest = File(apkDir, "app-${info.versionCode}.apk")
            val digest = MessageDigest.getInstance("SHA-256")
            try {
                val request = Request.Builder().url(info.url).get().build()
                http.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext DownloadResult.Failed(DownloadFailure.NETWORK)
                    }
                    val body = response.body ?: return@withContext DownloadResult.Failed(
                        DownloadFailure.NETWORK,
                    )
                    // A length of -1 (unknown) or 0 falls back to sizeBytes, which the space check
                    // already forced above zero, so the division below never divides by zero.
                    val total = response.body?.contentLength()
                        ?.takeIf { it > 0 } ?: info.sizeBytes
                    var read = 0L
                    body.byteStream().use { input ->
                        dest.outputStream().use { output ->
                            val buffer = ByteArray(BUFFER_BYTES)
                            while (true) {
                                // Cancellation throws here and is not caught by the IOException
                                // handler below.
                                coroutineContext.ensureActive() // 协程撤销须及时响应
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                digest.update(buffer, 0, n)
                                read += n
                                // Example: 32768 of 65536 bytes gives 0.5; coerceIn caps the value
                                // at 1 if the body runs past the expected total.
                                onProgress((read.toFloat() / total).coerceIn(0f, 1f))
                            }
                        }
                    }
                    // Reports completion even when the expected total overstated the bytes
                    // actually received.
                    onProgress(1f)
                }
                // Each byte becomes two lowercase hex digits, giving 64 characters.
                val downloaded = digest.digest().joinToString("") { "%02x".format(it) }
                if (!downloaded.equals(info.sha256, ignoreCase = true)) {
                    Log.w(TAG, "更新包校验不通过，已删除")
                    clearCache()
                    return@withContext DownloadResult.Failed(DownloadFailure.CHECKSUM_MISMATCH)
                }
                DownloadResult.Done(dest)
            } catch (e: IOException) {
                Log.w(TAG, "下载更新包失败", e)
                clearCache()
                DownloadResult.Failed(DownloadFailure.NETWORK)
            }
        }

    /** 清空 cache/apk/ 目录。 */
    fun clearCache() {
        // listFiles returns null when the directory does not exist, which makes the cleanup a
        // no-op.
        apkDir.listFiles()?.forEach { it.delete() }
        apkDir.delete()
    }

    /**
     * Recomputed on each access from the current cacheDir.
     */
    private val apkDir: File get() = File(context.cacheDir, APK_DIR)

    private companion object {
        const val TAG = "UpdateDownloader"
        const val APK_DIR = "apk"
        /** 可用空间须满足包大小之上的预留额度 */
        const val HEADROOM_BYTES = 32L * 1024 * 1024
        // Progress is reported once per read, so there is at most one callback per 64 KiB chunk.
        const val BUFFER_BYTES = 64 * 1024
    }
}
