package com.valvonor.memorycard.feature.settings

import java.io.File

/**
 * 导入导出在应用**缓存目录**下使用的暂存区。
 *
 * 条目是否过期按其 `lastModified()` 判定。纯 JVM（`java.io.File`），无需 Android。
 */
object BackupCache {
    const val DIR_NAME = "backups"

    // 暂存条目保留一天。
    const val SWEEP_RETENTION_MILLIS: Long = 24 * 60 * 60 * 1000L

    /** （不存在时则创建）缓存目录下的暂存目录本身。 */
    fun dir(cacheDir: File): File = File(cacheDir, DIR_NAME).also { it.mkdirs() }

    /**
     * 删除 mtime 超过 [SWEEP_RETENTION_MILLIS] 的条目（递归）。任何失败都被 [runCatching]
     * 吞掉，不向调用方传播。[now] 默认为当前时间。
     */
    @Suppress("ResultOfMethodCallIgnored") // best-effort：删除结果不检查。
    fun sweep(cacheDir: File, now: Long = System.currentTimeMillis()) {
        runCatching {
            // listFiles is null when the directory is missing, so nothing happens; entries exactly
            // at the limit survive.
            File(cacheDir, DIR_NAME).listFiles()?.forEach { entry ->
                if (now - entry.lastModified() > SWEEP_RETENTION_MILLIS) entry.deleteRecursively()
            }
        }
    }
}
