/*
 * Runs the onFinish callback once for every Unit value this FlowCollector receives.
 */
package com.valvonor.memorycard.feature.homework

import kotlinx.coroutines.flow.FlowCollector

internal class OnFinishCollector(
    private val onFinish: () -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onFinish()
}
