package com.valvonor.memorycard.core.update

/**
 * 更新判定结果。
 */
sealed interface UpdateVerdict {
    /** 当前版本已是最新 */
    data object UpToDate : UpdateVerdict

    /** 有可选更新：弹窗可绕过 */
    data class Optional(val info: LatestAppInfo) : UpdateVerdict

    /** 必须更新 */
    data class Forced(val info: LatestAppInfo) : UpdateVerdict
}
