package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ExamEntity

/**
 * Bind-only insert adapter for [ExamEntity].
 *
 * Params 1-2 and 4-6 (id, updatedAt, name, date, createdAt) are
 * non-null and bind unconditionally. deletedAt (3) and
 * prepStartDate (7) are nullable and bind NULL when absent.
 */
class ExamInsertAdapter : EntityInsertAdapter<ExamEntity>() {
    /**
     * Seven columns; bind indices 1 to 7 follow this order. A constraint conflict aborts this
     * insert and throws.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `exam` (`id`,`updatedAt`,`deletedAt`,`name`,`date`,`createdAt`,`prepStartDate`) VALUES (?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: ExamEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.name)
        // date and createdAt are Longs and bind as INTEGER unchanged.
        statement.bindLong(5, entity.date)
        statement.bindLong(6, entity.createdAt)
        // A null prepStartDate stays NULL, distinct from 0.
        val _tmpPrepStartDate = entity.prepStartDate
        if (_tmpPrepStartDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmpPrepStartDate)
        }
    }
}
