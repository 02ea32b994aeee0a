/*
 * Declares the recycle bin: an observable item list, restore or permanent purge per entry or
 * session, expiry purging and emptying everything.
 */
package com.valvonor.memorycard.core.data

import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface RecycleBinRepository {
    fun observeBinItems(): Flow<List<BinItem>>

    suspend fun restoreEntry(id: String)
    suspend fun restoreSession(id: String)

    suspend fun purgeEntry(id: String)
    suspend fun purgeSession(id: String)
    suspend fun purgeExpired(now: Instant)
    suspend fun emptyBin()
}
