package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/** Entitlement snapshot: expiry and source. */
interface EntitlementStatus {
    /** Entitlement expiry in epoch millis; null = never fetched. */
    fun observeExpiresAtMillis(): Flow<Long?>

    /** Current entitlement source label. */
    fun observeSource(): Flow<String?>
}
