package com.valvonor.memorycard.core.data

import androidx.room.migration.Migration

/**
 * Room 迁移注册表；当前没有注册任何 migration，[ALL] 为空数组。
 */
object ValvonorMigrations {
    /** Room 结构的基线版本。 */
    const val BASELINE_VERSION = 8

    /**
     * The array is empty, so it supplies no migration path between schema versions.
     */
    @Suppress("MagicNumber")
    val ALL: Array<Migration> = emptyArray()
}
