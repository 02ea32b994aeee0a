package com.valvonor.memorycard.core.diagnostics

/**
 * 崩溃上报配置：上报基址与写进报告的版本、渠道。
 *
 * @param apiBase 后端基址，`/diagnostics/crash` 拼在其后。
 */
class CrashConfig(
    apiBase: String,
    versionName: String,
    versionCode: String,
    val channel: String,
) {
    val baseUrl: String = apiBase
    val appVersion: String = versionName
    val build: String = versionCode
}
