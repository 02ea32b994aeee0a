/*
 * Fetches an entitlement snapshot with an access token and saves it to prefs. A null snapshot, or
 * any exception other than cancellation, leaves the existing cache untouched.
 */
package com.valvonor.memorycard.core.entitlement

import android.util.Log
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 拉取后端权益快照并写入本地缓存。
 *
 * **失败政策**：请求或缓存写入异常 → 记录日志并保留旧缓存；协程取消照常向上抛出。
 */
@Singleton
class EntitlementRefresher @Inject constructor(
    private val tokens: TokenSource,
    private val api: EntitlementApiClient,
    private val prefs: EntitlementPrefs,
) {
    suspend fun refresh() {
        try {
            val snapshot = tokens.withAccessToken { token -> api.fetch(token) }
            // null 表示凭证不可用，不清缓存
            snapshot?.let { prefs.save(it) }
        } catch (e: CancellationException) {
            // This is rethrown before the generic Exception catch so that coroutine cancellation
            // still propagates instead of being logged and swallowed.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "拉权益失败，保留旧缓存", e)
        }
    }

    private companion object {
        const val TAG = "EntitlementRefresher"
    }
}
