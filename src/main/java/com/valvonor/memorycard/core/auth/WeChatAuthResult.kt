package com.valvonor.memorycard.core.auth

/** 微信授权结果。 */
sealed interface WeChatAuthResult {
    /** 已拿到微信授权码。 */
    data class Code(val code: String) : WeChatAuthResult

    /** 用户取消微信授权。 */
    data object Cancelled : WeChatAuthResult

    /** 本机未安装微信。 */
    data object NotInstalled : WeChatAuthResult

    /** 微信侧出错。 */
    data class Failed(val errCode: Int) : WeChatAuthResult
}
