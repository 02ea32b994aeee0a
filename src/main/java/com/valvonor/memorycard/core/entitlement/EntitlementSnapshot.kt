/*
 * Holds a subscription expiry timestamp and an optional source string.
 */
package com.valvonor.memorycard.core.entitlement

data class EntitlementSnapshot(
    /** 订阅到期的 Unix 毫秒时间戳。 */
    val expiresAtMillis: Long,
    val source: String?,
)
