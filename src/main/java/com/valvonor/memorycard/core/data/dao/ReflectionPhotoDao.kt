/*
 * Room queries over reflection_photo, where each photo hangs off a card by entryId and is
 * soft-deleted with a deletedAt stamp. Reads return only live photos, and the by-entry updates let
 * a card's photos be trashed, restored and finally removed along with the card.
 */
package com.valvonor.memorycard.core.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReflectionPhotoDao {
    @Upsert
    suspend fun upsert(photo: ReflectionPhotoEntity)

    @Query(
        """
        SELECT * FROM reflection_photo
        WHERE deletedAt IS NULL
        ORDER BY createdAt DESC, id DESC
        """,
    )
    fun observeAll(): Flow<List<ReflectionPhotoEntity>>

    @Query(
        """
        SELECT * FROM reflection_photo
        WHERE deletedAt IS NULL
        AND entryId IN (:ids)
        """,
    )
    /**
     * Matches on entryId, so the list holds card ids, not photo ids, and Room expands it into the
     * IN clause.
     */
    suspend fun getByEntryIds(ids: List<String>): List<ReflectionPhotoEntity>

    @Query("SELECT COUNT(*) FROM reflection_photo WHERE deletedAt IS NULL")
    fun count(): Flow<Int>

    @Query(
        """
        UPDATE reflection_photo SET deletedAt = :deletedAt, updatedAt = :updatedAt
        WHERE entryId = :entryId AND deletedAt IS NULL
        """,
    )
    /**
     * Only live photos are stamped, so a photo that was already deleted keeps its earlier
     * deletedAt.
     */
    suspend fun softDeleteByEntryId(entryId: String, deletedAt: Long, updatedAt: Long)

    /**
     * There is no deletedAt check here, so an already deleted photo gets its stamp overwritten.
     */
    @Query("UPDATE reflection_photo SET deletedAt = :deletedAt, updatedAt = :updatedAt WHERE id = :id")
    suspend fun softDeleteById(id: String, deletedAt: Long, updatedAt: Long)

    @Query(
        """
        UPDATE reflection_photo SET deletedAt = NULL, updatedAt = :updatedAt
        WHERE entryId = :entryId AND deletedAt IS NOT NULL
        """,
    )
    /**
     * Restores every deleted photo of the card whatever its stamp, including photos trashed
     * separately through softDeleteById.
     */
    suspend fun restoreByEntryId(entryId: String, updatedAt: Long)

    /**
     * Removes the card's photo rows whether they are live or deleted.
     */
    @Query("DELETE FROM reflection_photo WHERE entryId = :entryId")
    suspend fun hardDeleteByEntryId(entryId: String)
}
