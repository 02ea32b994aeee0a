package com.valvonor.memorycard.feature.login

/** “正在恢复”屏的状态：进行中 / 把云端下载进本机失败（带失败原因，做阻断屏）。 */
data class CloudRestoreUiState(
    val running: Boolean = true,
    val failure: CloudRestoreFailure? = null,
)
