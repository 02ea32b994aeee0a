package com.valvonor.memorycard.core.sync

/**
 * Probe whether this device holds local rows that still need to be pushed to the cloud.
 */
interface PushBacklogProbe {
    /** True when there are local rows for [accountId] still to push. */
    suspend fun hasRowsToPush(accountId: String): Boolean
}
