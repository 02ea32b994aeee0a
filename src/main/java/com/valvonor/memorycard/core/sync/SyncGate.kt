package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.AuthState
import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.StudentRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * [SyncGateContract] 的实现——只做准入判定。
 *
 * 闸门评估流水（任何一步不满足即返回 [SyncGateVerdict.Blocked]）：
 *
 * 1. **总开关 [SyncPrefs.observeEnabled]** 关闭 → [SyncBlockReason.DISABLED]
 * 2. **同意标志 [SyncPrefs.observeConsentGranted]** 未给 → [SyncBlockReason.CONSENT_MISSING]
 * 3. **会员守卫 [EntitlementGate.isPremium]** 为 false → [SyncBlockReason.NOT_PREMIUM]
 * 4. **登录** `AuthState` 不是 `LoggedIn` → [SyncBlockReason.NOT_LOGGED_IN]
 * 5. **可用 access token** [AuthRepository.withAccessToken] 未返回 true → [SyncBlockReason.NO_USABLE_SESSION]
 * 6. **本机学生卡** [StudentRepository.observeStudent] 无卡或 ownerID 为空 → [SyncBlockReason.NO_STUDENT]
 * 7. **服务端身份** [AuthRepository.fetchServerIdentity]：ownerId 缺失 → [SyncBlockReason.NOT_BOUND]，
 *    与本机 ownerID 不一致 → [SyncBlockReason.OWNER_MISMATCH]，一致 → [SyncGateVerdict.Open]。
 *
 * 步骤 3～6 都在 [AuthRepository.fetchServerIdentity] 之前短路，不满足时不会走到服务端身份查询。
 */
@Singleton
class SyncGate @Inject constructor(
    private val prefs: SyncPrefs,
    private val entitlementGate: EntitlementGate,
    private val authRepository: AuthRepository,
    private val studentRepository: StudentRepository,
) : SyncGateContract {

    override suspend fun evaluate(): SyncGateVerdict {
        // Each check takes one current value with first(). The local flags run before any token or
        // identity call, so a disabled or unconsented gate never reaches the auth calls.
        if (!prefs.observeEnabled().first()) {
            return SyncGateVerdict.Blocked(SyncBlockReason.DISABLED)
        }
        if (!prefs.observeConsentGranted().first()) {
            return SyncGateVerdict.Blocked(SyncBlockReason.CONSENT_MISSING)
        }
        if (!entitlementGate.isPremium()) {
            return SyncGateVerdict.Blocked(SyncBlockReason.NOT_PREMIUM)
        }
        // This reads the state's current value without waiting for a change.
        if (authRepository.authState.value !is AuthState.LoggedIn) {
            return SyncGateVerdict.Blocked(SyncBlockReason.NOT_LOGGED_IN)
        }
        // 仅探测能否拿到 access token；拿不到时 withAccessToken 返回 null。
        if (authRepository.withAccessToken { true } != true) {
            return SyncGateVerdict.Blocked(SyncBlockReason.NO_USABLE_SESSION)
        }
        // 单账本 owner：本机无卡（或 ownerID 为空）→ 直接拒绝。
        val localOwnerId = studentRepository.observeStudent().first()?.ownerID
        // This covers both a missing card, where the safe call yields null, and a card whose
        // ownerID is the empty string.
        if (localOwnerId.isNullOrEmpty()) {
            return SyncGateVerdict.Blocked(SyncBlockReason.NO_STUDENT)
        }
        // 服务端身份的 ownerId 必须存在且与本机卡一致。
        val identity = authRepository.fetchServerIdentity()
        return when {
            // An empty ownerId counts as unbound, the same as null. Checking it first reports
            // NOT_BOUND rather than OWNER_MISMATCH, since an empty value can never equal the
            // non-empty local ID.
            identity.ownerId.isNullOrEmpty() -> SyncGateVerdict.Blocked(SyncBlockReason.NOT_BOUND)
            identity.ownerId != localOwnerId -> SyncGateVerdict.Blocked(SyncBlockReason.OWNER_MISMATCH)
            else -> SyncGateVerdict.Open(accountId = identity.accountId)
        }
    }
}
