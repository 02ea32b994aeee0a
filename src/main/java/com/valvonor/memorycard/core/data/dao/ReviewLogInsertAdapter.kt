/*
 * Writes one ReviewLogEntity as a review_log row. bind fills the 18 placeholders from createQuery
 * in column order. Double measurements go through bindDouble, Int codes are widened to Long, and
 * the undone flag becomes 1 or 0.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.valvonor.memorycard.core.data.entity.ReviewLogEntity

/**
 * Bind-only insert adapter for [ReviewLogEntity].
 *
 * Only param 3 (deletedAt) is nullable; booleans bind as 1/0.
 */
class ReviewLogInsertAdapter : EntityInsertAdapter<ReviewLogEntity>() {
    /**
     * The column order here sets every index used in bind. OR ABORT raises an error on a
     * constraint conflict rather than overwriting a row.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `review_log` (`id`,`updatedAt`,`deletedAt`,`cardID`,`reviewedAt`,`rating`,`elapsedDays`,`stabilityBefore`,`difficultyBefore`,`stateBefore`,`retrievabilityPredicted`,`stabilityAfter`,`difficultyAfter`,`scheduledDays`,`stateAfter`,`requestRetention`,`maximumInterval`,`undone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: ReviewLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.updatedAt)
        val _tmpDeletedAt = entity.deletedAt
        if (_tmpDeletedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpDeletedAt)
        }
        statement.bindText(4, entity.cardID)
        statement.bindLong(5, entity.reviewedAt)
        // rating, stateBefore and stateAfter are Ints widened with toLong; a rating of 3 binds as
        // 3L.
        statement.bindLong(6, entity.rating.toLong())
        // The elapsed days, stability, difficulty, retrievability, scheduled days, retention and
        // maximumInterval are Doubles stored as REAL, keeping fractional values.
        statement.bindDouble(7, entity.elapsedDays)
        statement.bindDouble(8, entity.stabilityBefore)
        statement.bindDouble(9, entity.difficultyBefore)
        statement.bindLong(10, entity.stateBefore.toLong())
        statement.bindDouble(11, entity.retrievabilityPredicted)
        statement.bindDouble(12, entity.stabilityAfter)
        statement.bindDouble(13, entity.difficultyAfter)
        statement.bindDouble(14, entity.scheduledDays)
        statement.bindLong(15, entity.stateAfter.toLong())
        statement.bindDouble(16, entity.requestRetention)
        statement.bindDouble(17, entity.maximumInterval)
        // undone becomes an integer flag: true binds 1L and false binds 0L.
        val _tmp = if (entity.undone) 1L else 0L
        statement.bindLong(18, _tmp)
    }
}
