package com.valvonor.memorycard.core.sync

/** Whether the local database already holds restored data. */
interface RestoreProbe {
    /**
     * True when the local database already holds restored data.
     */
    suspend fun hasRestoredData(): Boolean
}
