/*
 * Result of resolve, which clamps daysRemaining at zero and sets expired by comparing exact
 * instants.
 */
package com.valvonor.memorycard.core.algorithm

data class EntitlementNoticeState(
    val source: EntitlementNoticeSource,
    val daysRemaining: Int,
    val expired: Boolean,
)
