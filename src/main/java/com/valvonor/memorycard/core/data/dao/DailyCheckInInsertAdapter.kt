package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.DailyCheckInEntity

/**
 * Bind-only insert adapter for [DailyCheckInEntity].
 *
 * Params 1 (id), 2 (updatedAt) and 4 (day) are non-null and bound
 * unconditionally. Params 3 (deletedAt) and 5 (growthStateId) are
 * nullable and bind NULL when absent.
 */
class DailyCheckInInsertAdapter : EntityInsertAdapter<DailyCheckInEntity>() {
    /**
     * Five columns, bound by index in this order. A constraint conflict aborts this insert and
     * throws.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `daily_check_in` (`id`,`updatedAt`,`deletedAt`,`day`,`growthStateId`) VALUES (?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: DailyCheckInEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        // day is a Long and binds as INTEGER with no conversion.
        statement.bindLong(4, entity.day)
        val _tmpGrowthStateId = entity.growthStateId
        if (_tmpGrowthStateId == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpGrowthStateId)
        }
    }
}
