package com.valvonor.memorycard.core.update

/**
 * 自更新配置。
 *
 * @property apiBaseUrl 后端基址，`/app/latest` 拼在其后。
 * @property selfUpdateEnabled false 时自更新的一切入口为 no-op。
 * @property currentVersionCode 本安装的版本号，与云端版本比对。
 */
data class UpdateConfig(
    val apiBaseUrl: String,
    val keepCriticalVersions: Int,
    val strictSigning: Boolean,
    val selfUpdateEnabled: Boolean,
    val currentVersionCode: Int,
)
