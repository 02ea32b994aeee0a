/*
 * Turns each AuthState into a Boolean for the wrapped collector: the safe cast gives null for
 * states other than LoggedIn, and the comparison with true maps that null to false.
 */
package com.valvonor.memorycard.feature.settings.account

import com.valvonor.memorycard.core.auth.AuthState

import kotlinx.coroutines.flow.FlowCollector

internal class NeedsReauthCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        collector.emit((value as? AuthState.LoggedIn)?.needsReauth == true)
    }
}
