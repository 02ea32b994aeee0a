package com.valvonor.memorycard.core.entitlement

import com.valvonor.memorycard.core.data.EntitlementGate
import com.valvonor.memorycard.core.data.EntitlementStatus
import com.valvonor.memorycard.core.data.TimeProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 真实 [EntitlementGate] + [EntitlementStatus] 实现，软门策略。
 *
 * **两级状态**：
 * - [expiresAt] 为 null → "从未拉到快照"，undetermined，直接放行 [isPremium]；
 * - [expiresAt] 非空 → 按 `now < expiresAt` 判定。
 *
 * Scope 用于持续订阅 Prefs flow，把最新到期时间缓存到 [expiresAt]。
 */
@Singleton
class RealEntitlementGate @Inject constructor(
    private val prefs: EntitlementPrefs,
    private val clock: TimeProvider,
    @EntitlementScope private val scope: CoroutineScope,
) : EntitlementGate, EntitlementStatus {

    @Volatile
    private var expiresAt: Long? = null

    init {
        scope.launch {
            prefs.observe().collect { expiresAt = it?.expiresAtMillis }
        }
    }

    /**
     * - `expiresAt == null`：undetermined → 直接放行；
     * - `expiresAt != null`：按真实到期判定 `now < expiresAt`，过期返回 false。
     */
    override fun isPremium(): Boolean {
        val exp = expiresAt ?: return true
        return clock.nowMillis() < exp
    }

    override fun observeExpiresAtMillis(): Flow<Long?> =
        prefs.observe().map { it?.expiresAtMillis }

    override fun observeSource(): Flow<String?> =
        prefs.observe().map { it?.source }
}
