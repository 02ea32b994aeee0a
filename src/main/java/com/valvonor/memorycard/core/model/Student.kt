package com.valvonor.memorycard.core.model

/** A profile under a learner (kid/parent).
 *  ownerID = the cloud account that owns this profile — **null =
 *  belongs to the current local kid**. stageStartYear = the year this stage was
 *  chosen, stageProgram = this school stage's own program. enrollmentYear = the
 *  year the school program could first have opened. avatarEmoji = manual
 *  identifier, no default. gender / birthday = the kid's profile.
 *  avatarImageData = optional avatar image. */
data class Student(
    val id: String,
    val name: String,
    val createdAt: Long,
    val learnerStage: LearnerStage?,
    val updatedAt: Long,
    val deletedAt: Long?,
    val ownerID: String? = null,
    val stageStartYear: Int? = null,
    val stageProgram: String? = null,
    /** The year the kid could first have opened the school program; null = never set. */
    val enrollmentYear: Int? = null,
    val avatarEmoji: String? = null,
    val gender: String? = null,
    val birthday: Long? = null,
    val avatarImageData: ByteArray? = null,
) {
    // The avatar bytes are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Student) return false
        // Every property takes part, so a property added to the constructor must be added here and
        // in hashCode too, or two students differing only in it compare equal.
        return id == other.id &&
            name == other.name &&
            createdAt == other.createdAt &&
            learnerStage == other.learnerStage &&
            updatedAt == other.updatedAt &&
            deletedAt == other.deletedAt &&
            ownerID == other.ownerID &&
            stageStartYear == other.stageStartYear &&
            stageProgram == other.stageProgram &&
            enrollmentYear == other.enrollmentYear &&
            avatarEmoji == other.avatarEmoji &&
            gender == other.gender &&
            birthday == other.birthday &&
            avatarImageData.contentEquals(other.avatarImageData)
    }

    /**
     * Must agree with equals: the avatar is hashed by content, so two students with equal avatar
     * bytes in different arrays hash alike and work as map or set keys.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (learnerStage?.hashCode() ?: 0)
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (deletedAt?.hashCode() ?: 0)
        result = 31 * result + (ownerID?.hashCode() ?: 0)
        result = 31 * result + (stageStartYear?.hashCode() ?: 0)
        result = 31 * result + (stageProgram?.hashCode() ?: 0)
        result = 31 * result + (enrollmentYear?.hashCode() ?: 0)
        result = 31 * result + (avatarEmoji?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        // A null avatar contributes 0, the same as the other nullable fields.
        result = 31 * result + (avatarImageData?.contentHashCode() ?: 0)
        return result
    }
}
