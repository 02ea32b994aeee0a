package com.valvonor.memorycard.core.sync

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

private const val TAG = "ShadowOwnership"

/**
 * 云端影子的“账号归属”对账：影子属于哪个账号，云端影子与本机派生事件流就归它所有。
 * 影子归属与当前账号对不上时，必须在任何一轮 push 之前清影子 + rev 归零，整库重推。
 */
@Singleton
class ShadowOwnership @Inject constructor(
    private val shadow: ShadowStore,
) {

    /**
     * 影子账号身份对账，返回**是否触发了“清影子 + rev 归零”**整库重推：
     * - accountId 为空（服务端没回）：不对账，返回 false；
     * - 影子已属于本账号：不清，返回 false；
     * - 影子归属与当前账号不同（含尚无归属记录）：清影子 + rev 归零，再改写归属账号 → true。
     */
    suspend fun reconcile(accountId: String): Boolean {
        if (!wouldRebuild(accountId)) {
            // Only an empty id can reach this branch. A non-empty id here already matches the
            // stored owner.
            if (accountId.isEmpty()) {
                Log.w(TAG, "服务端没回 accountId，本轮跳过影子归属对账（判据 2 仍在岗）")
            }
            return false
        }
        val shadowAccount = shadow.shadowAccountId()
        Log.i(TAG, "影子归属对账不上（存的是 ${shadowAccount ?: "空"}、当前是 $accountId）：清影子 + rev 归零，整库重推")
        // The owner is written only after the reset. If the process stops between the two steps,
        // the old owner stays recorded, so the next reconcile clears the shadow again.
        shadow.resetForFullResync()
        shadow.setShadowAccountId(accountId)
        return true
    }

    /**
     * 判定本账号下影子是否会被整库重建（与 [reconcile] 的清影子分支同款判据）：
     * accountId 非空且影子归属不是它。
     */
    suspend fun wouldRebuild(accountId: String): Boolean {
        if (accountId.isEmpty()) return false
        // When no owner is recorded yet, the stored value is null. Null never equals a non-empty
        // id, so the first reconcile always rebuilds.
        return shadow.shadowAccountId() != accountId
    }

    /**
     * 判据 ①（服务端 rev 回退）：服务端水位低于本机 [localRev] = 服务端整库重建过
     * → 清影子 + rev 归零整库重推。
     *
     * @return true = 本轮已清影子 + rev 归零，调用方必须走整库快照路径。
     */
    suspend fun onRevRegression(serverRev: Long, localRev: Long): Boolean {
        if (!isRevRegression(serverRev, localRev)) return false
        Log.i(
            TAG,
            "服务端 rev($serverRev) 小于本机水位($localRev)：服务端历史被重建过，" +
                "清影子 + rev 归零，整库重推",
        )
        shadow.resetForFullResync()
        return true
    }

    companion object {
        /**
         * 判据 ①的纯判定：服务端 rev 严格小于本机已确认水位 → 回退。
         */
        fun isRevRegression(serverRev: Long, localRev: Long): Boolean {
            // Strictly less: server 5 with local 5 is not a regression, while server 4 with local
            // 5 is.
            return serverRev < localRev
        }
    }
}
