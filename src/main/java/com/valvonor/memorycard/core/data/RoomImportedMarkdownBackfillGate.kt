/*
 * Backfills the imported-Markdown flag on reflection entries that lack it, inside one Room
 * transaction, and returns the count the DAO reports.
 */
package com.valvonor.memorycard.core.data

import androidx.room.withTransaction
import com.valvonor.memorycard.core.data.dao.ReflectionEntryDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ImportedMarkdownBackfillGate] 的 Room 实现（封存 SQL 与事务边界）。
 */
@Singleton
class RoomImportedMarkdownBackfillGate @Inject constructor(
    private val db: ValvonorDatabase,
    private val time: TimeProvider,
) : ImportedMarkdownBackfillGate {

    private val entryDao = db.reflectionEntryDao()

    override suspend fun sweep(): Int {
        // The count check returns 0 without opening a transaction when no entry is missing the
        // flag.
        if (entryDao.countMissingImportedMarkdownFlag() == 0) return 0
        // 在事务中回填缺失的导入 Markdown 标记。
        return db.withTransaction {
            entryDao.backfillImportedMarkdownFlag(time.nowMillis())
        }
    }
}
