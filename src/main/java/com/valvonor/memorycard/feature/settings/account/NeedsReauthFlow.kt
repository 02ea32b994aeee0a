/*
 * Wraps an AuthState flow as a Boolean flow without using operators: each collect call collects
 * the source through a new NeedsReauthCollector, so the result is cold or hot exactly as its
 * source is.
 */
package com.valvonor.memorycard.feature.settings.account

import com.valvonor.memorycard.core.auth.AuthState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 把认证状态投影为 needsReauth 布尔流：仅 [AuthState.LoggedIn] 时取其 needsReauth，
 * 其余状态一律为 false。
 */
internal class NeedsReauthFlow(private val source: Flow<AuthState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NeedsReauthCollector(collector))
    }
}
