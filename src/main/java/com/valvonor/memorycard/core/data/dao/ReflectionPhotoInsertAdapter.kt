/*
 * Writes one ReflectionPhotoEntity as a reflection_photo row. bind fills the eight placeholders
 * from createQuery in the same column order, binding NULL for absent nullable fields.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity

/**
 * Bind-only insert adapter for [ReflectionPhotoEntity].
 *
 * Params 3 (deletedAt), 4 (imageData) and 5 (entryId) are nullable and
 * bind NULL when absent. Param 8 (Boolean) binds as 1/0.
 */
class ReflectionPhotoInsertAdapter : EntityInsertAdapter<ReflectionPhotoEntity>() {
    /**
     * OR ABORT makes a constraint conflict fail the insert with an error instead of replacing the
     * existing row.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `reflection_photo` (`id`,`updatedAt`,`deletedAt`,`imageData`,`entryId`,`sortIndex`,`createdAt`,`isQuizPrompt`) VALUES (?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: ReflectionPhotoEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        val _tmpImageData = entity.imageData
        if (_tmpImageData == null) {
            statement.bindNull(4)
        } else {
            // imageData is stored as a BLOB, with the raw bytes passed through bindBlob.
            statement.bindBlob(4, _tmpImageData)
        }
        val _tmpEntryId = entity.entryId
        if (_tmpEntryId == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpEntryId)
        }
        // sortIndex is an Int widened with toLong, so a position of 2 binds as 2L.
        statement.bindLong(6, entity.sortIndex.toLong())
        statement.bindLong(7, entity.createdAt)
        // isQuizPrompt becomes an integer flag: true binds 1L and false binds 0L.
        val _tmp = if (entity.isQuizPrompt) 1L else 0L
        statement.bindLong(8, _tmp)
    }
}
