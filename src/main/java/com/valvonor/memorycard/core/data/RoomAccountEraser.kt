package com.valvonor.memorycard.core.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [AccountEraser] that irreversibly wipes every Room table via
 * [ValvonorDatabase.clearAllTables], on `Dispatchers.IO`.
 */
@Singleton
class RoomAccountEraser @Inject constructor(
    private val db: ValvonorDatabase,
) : AccountEraser {

    /**
     * Room rejects clearAllTables on the main thread, so the wipe runs on IO.
     */
    override suspend fun wipeAllLocalData() {
        withContext(Dispatchers.IO) { db.clearAllTables() }
    }
}
