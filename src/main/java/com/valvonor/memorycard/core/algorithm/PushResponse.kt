/*
 * Serializable push result: a timestamp plus applied and skipped counts.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class PushResponse(
    val timestamp: Long,
    val applied: Int,
    val skipped: Int,
)
