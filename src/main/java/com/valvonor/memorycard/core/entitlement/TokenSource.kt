package com.valvonor.memorycard.core.entitlement

/**
 * 为受鉴权上游提供 access_token，并以它执行 [call]。
 *
 * 返回 null = 当前无可用 access_token，由调用方决定降级。
 */
interface TokenSource {
    suspend fun <T> withAccessToken(call: suspend (String) -> T): T?
}
