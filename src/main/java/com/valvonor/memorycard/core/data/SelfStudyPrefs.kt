package com.valvonor.memorycard.core.data

import kotlinx.coroutines.flow.Flow

/**
 * Remembers the key of the last self-study session's scope.
 */
interface SelfStudyPrefs {
    /** Raw stored key. */
    fun observeLastScope(): Flow<String?>
    /**
     * Replaces the one remembered key, which observeLastScope then emits.
     */
    suspend fun setLastScope(scopeKey: String)
}
