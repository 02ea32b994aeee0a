package com.valvonor.memorycard.core.data

/** Read-only premium entitlement check. */
interface EntitlementGate {
    /**
     * A val with no setter, so callers here can only read it.
     */
    val isPremium: Boolean
}
