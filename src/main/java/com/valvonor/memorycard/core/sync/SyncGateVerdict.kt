/*
 * Gate outcome: Open carries the server accountId, and Blocked carries the reason from the first
 * failed check.
 */
package com.valvonor.memorycard.core.sync

sealed interface SyncGateVerdict {
    /**
     * 闸门放行，并携带服务端身份中的 [accountId]。
     */
    data class Open(val accountId: String) : SyncGateVerdict

    /**
     * 闸门拒绝——[reason] 说明本次为什么不同步。
     */
    data class Blocked(val reason: SyncBlockReason) : SyncGateVerdict
}
