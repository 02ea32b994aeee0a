/*
 * Writes one SubjectEntity as a subject row. bind fills the nine placeholders from createQuery in
 * column order: nullable deletedAt and examId become NULL when absent, order is widened to Long,
 * and isArchived becomes 1 or 0.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.SubjectEntity

/**
 * Bind-only insert adapter for [SubjectEntity].
 *
 * Nullable params (3, 9) use the bind-null-if-null else bindXxx
 * unwrap pattern; param 8 (Boolean) binds as 1/0.
 */
class SubjectInsertAdapter : EntityInsertAdapter<SubjectEntity>() {
    /**
     * The backticks let the column named order be used even though ORDER is an SQL keyword. OR
     * ABORT makes a conflicting insert fail with an error.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `subject` (`id`,`updatedAt`,`deletedAt`,`name`,`iconEmoji`,`colorKey`,`order`,`isArchived`,`examId`) VALUES (?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: SubjectEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.iconEmoji)
        statement.bindText(6, entity.colorKey)
        // order is an Int widened with toLong, so position 4 binds as 4L.
        statement.bindLong(7, entity.order.toLong())
        // isArchived becomes an integer flag: true binds 1L and false binds 0L.
        val _tmp = if (entity.isArchived) 1L else 0L
        statement.bindLong(8, _tmp)
        // examId is read once into a local so Kotlin can smart-cast it for bindText. The explicit
        // NULL clears any earlier binding on a reused statement.
        val _tmpExamId = entity.examId
        if (_tmpExamId == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpExamId)
        }
    }
}
