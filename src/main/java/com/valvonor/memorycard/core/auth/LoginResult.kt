package com.valvonor.memorycard.core.auth

/** 微信登录的结果。 */
sealed interface LoginResult {
    data object Success : LoginResult
    /** 用户取消微信授权。 */
    data object Cancelled : LoginResult
    /** 本机未安装微信。 */
    data object NotInstalled : LoginResult
    /** 失败；[errCode] 为微信返回码，Int.MIN_VALUE 表示非微信侧（网络/服务端）失败。 */
    data class Failed(val errCode: Int) : LoginResult
}
