/*
 * Room row for the reflection_photos table, holding the SyncEntity fields plus optional image
 * bytes, an optional entry link, a sort position, a creation time and a quiz-prompt flag. A plain
 * data class compares ByteArray fields by reference, so equals and hashCode are overridden
 * together over the same eight fields.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reflection_photos")
data class ReflectionPhotoEntity(
    @PrimaryKey override val id: String,
    override val updatedAt: Long,
    override val deletedAt: Long?,
    val imageData: ByteArray?,
    val entryId: String? = null,
    val sortIndex: Int = 0,
    val createdAt: Long = 0L,
    val isQuizPrompt: Boolean = false,
) : SyncEntity {

    // Image bytes are compared and hashed by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReflectionPhotoEntity) return false
        return id == other.id && updatedAt == other.updatedAt && deletedAt == other.deletedAt &&
            imageData.contentEquals(other.imageData) && entryId == other.entryId &&
            sortIndex == other.sortIndex && createdAt == other.createdAt && isQuizPrompt == other.isQuizPrompt
    }

    /**
     * Uses the same fields as equals, in the usual 31-multiplier chain, so any two rows that are
     * equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (deletedAt?.hashCode() ?: 0)
        // A null imageData adds 0, which matches equals, where two null arrays count as equal
        // under contentEquals.
        result = 31 * result + (imageData?.contentHashCode() ?: 0)
        result = 31 * result + (entryId?.hashCode() ?: 0)
        result = 31 * result + sortIndex
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + isQuizPrompt.hashCode()
        return result
    }
}
