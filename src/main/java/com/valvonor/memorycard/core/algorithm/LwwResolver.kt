/*
 * Remote data applies only when there is no local timestamp or the remote one is strictly newer.
 */
package com.valvonor.memorycard.core.algorithm

object LwwResolver {
    fun resolve(remoteUpdatedAt: Long, localUpdatedAt: Long?): LwwDecision {
        // 持平/本地较新 → 不覆盖；仅远端严格更新才应用
        return if (localUpdatedAt != null && remoteUpdatedAt <= localUpdatedAt) {
            LwwDecision.KeepLocal
        } else {
            LwwDecision.Apply
        }
    }
}
