package com.valvonor.memorycard.core.update

/**
 * `/app/latest` 返回的最新版本元数据（已由 [AppLatestParser] 校验）。
 *
 * @property url 更新包地址（https）。
 * @property sha256 更新包的 SHA-256（64 位十六进制）。
 * @property minSupportedVersionCode 低于此版本号的安装必须更新。
 */
data class LatestAppInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val sha256: String,
    val sizeBytes: Long,
    val releaseNotes: String,
    val minSupportedVersionCode: Int,
)
