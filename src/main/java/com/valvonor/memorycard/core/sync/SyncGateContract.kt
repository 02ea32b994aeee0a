package com.valvonor.memorycard.core.sync

/**
 * 同步总闸门——评估此刻是否允许同步。
 *
 * 同步动作都应先经 [evaluate]；评估返回 [SyncGateVerdict.Blocked] 时当次不做同步。
 *
 * 评估序（任何一步不满足即返回 [SyncGateVerdict.Blocked]）：
 *   1. 总开关 [SyncPrefs.observeEnabled]（关 → DISABLED）
 *   2. 同意标志 [SyncPrefs.observeConsentGranted]（未给 → CONSENT_MISSING）
 *   3. 会员守卫 [EntitlementGate.isPremium]（非会员 → NOT_PREMIUM）
 *   4. 登录态（未登录 → NOT_LOGGED_IN）
 *   5. 可用 access token（拿不到 → NO_USABLE_SESSION）
 *   6. 本机学生卡（无卡 → NO_STUDENT）
 *   7. 服务端身份（ownerId 缺失 → NOT_BOUND；与本机不一致 → OWNER_MISMATCH）
 */
interface SyncGateContract {
    /**
     * The implementation caches nothing, and each call re-reads every condition. One verdict
     * covers one sync attempt.
     */
    suspend fun evaluate(): SyncGateVerdict
}
