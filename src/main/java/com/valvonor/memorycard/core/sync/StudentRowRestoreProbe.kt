/*
 * Answers the restore question purely from the students table via SyncDao.
 */
package com.valvonor.memorycard.core.sync

import com.valvonor.memorycard.core.data.dao.SyncDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 恢复判据：**只看 students 表是否有行**（有行 ⇒ 本机库非空）。
 * 判据刻意不碰 sync 元数据。
 */
@Singleton
class StudentRowRestoreProbe @Inject constructor(
    private val dao: SyncDao,
) : RestoreProbe {
    /**
     * Loads every student row just to test non-emptiness.
     */
    override suspend fun hasRestoredData(): Boolean = dao.allStudents().isNotEmpty()
}
