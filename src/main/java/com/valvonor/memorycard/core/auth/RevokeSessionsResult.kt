/*
 * Lists revoke-all-sessions outcomes, keeping network errors apart from other failures.
 */
package com.valvonor.memorycard.core.auth

/** 服务端吊销全部会话的结果。 */
sealed interface RevokeSessionsResult {
    data object Success : RevokeSessionsResult
    data object Failed : RevokeSessionsResult
    data object Network : RevokeSessionsResult
}
