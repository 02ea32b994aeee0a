package com.valvonor.memorycard.core.auth

/** 微信授权客户端。 */
interface WeChatAuthClient {
    /** 是否已安装微信。 */
    fun isInstalled(): Boolean

    /** 拉起微信授权并返回结果。 */
    suspend fun authorize(): WeChatAuthResult
}
