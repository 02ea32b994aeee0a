/*
 * Maps one row of the Room table student to an immutable value that satisfies SyncEntity through
 * its id, updatedAt and deletedAt overrides. Properties without ColumnInfo keep their own names as
 * column names, so createdAt is stored as createdAt while deletedAt is stored as deleted_at.
 * Equals and hashCode are written by hand so that two rows holding separate but identical avatar
 * byte arrays count as the same student.
 */
package com.valvonor.memorycard.core.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both indexes name the snake_case columns, which must match the ColumnInfo names below or Room
 * rejects the entity.
 */
@Entity(
    tableName = "student",
    indices = [
        Index(name = "idx_student_deleted_at", value = ["deleted_at"]),
        Index(name = "idx_student_owner_id", value = ["owner_id"]),
    ],
)
data class StudentEntity(
    @PrimaryKey override val id: String,
    val name: String,
    val createdAt: Long,
    val learnerStage: String?,
    @ColumnInfo(name = "updated_at")
    override val updatedAt: Long,
    @ColumnInfo(name = "deleted_at")
    override val deletedAt: Long?,
    @ColumnInfo(name = "stage_start_year")
    val stageStartYear: Int? = null,
    @ColumnInfo(name = "stage_program")
    val stageProgram: String? = null,
    @ColumnInfo(name = "enrollment_year")
    val enrollmentYear: Int? = null,
    val avatarEmoji: String? = null,
    val gender: String? = null,
    val birthday: Long? = null,
    val avatarImageData: ByteArray? = null,
    @ColumnInfo(name = "owner_id")
    val ownerID: String? = null,
) : SyncEntity {

    // The avatar bytes are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        // Same-reference shortcut; otherwise every property takes part in the comparison.
        if (this === other) return true
        if (other !is StudentEntity) return false
        return id == other.id && name == other.name &&
            createdAt == other.createdAt && learnerStage == other.learnerStage &&
            updatedAt == other.updatedAt && deletedAt == other.deletedAt &&
            stageStartYear == other.stageStartYear &&
            stageProgram == other.stageProgram &&
            enrollmentYear == other.enrollmentYear &&
            avatarEmoji == other.avatarEmoji && gender == other.gender &&
            birthday == other.birthday && ownerID == other.ownerID &&
            if (avatarImageData != null) {
                // The receiver is non-null here, and a null other array makes contentEquals return
                // false.
                avatarImageData.contentEquals(other.avatarImageData)
            } else {
                other.avatarImageData == null
            }
    }

    /**
     * Must stay consistent with equals: the same fields feed in, and the avatar bytes are hashed
     * by content, so equal objects with distinct arrays give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (learnerStage?.hashCode() ?: 0)
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (deletedAt?.hashCode() ?: 0)
        // Nullable Int values are added directly with null counting as 0, which matches what
        // Int.hashCode would give.
        result = 31 * result + (stageStartYear ?: 0)
        result = 31 * result + (stageProgram?.hashCode() ?: 0)
        result = 31 * result + (enrollmentYear ?: 0)
        result = 31 * result + (avatarEmoji?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (ownerID?.hashCode() ?: 0)
        result = 31 * result + (avatarImageData?.contentHashCode() ?: 0)
        return result
    }
}
