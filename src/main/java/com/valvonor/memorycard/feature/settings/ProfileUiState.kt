/*
 * Holds the profile screen's state as one immutable value, whose defaults describe an empty
 * profile that has not loaded yet. Equality and hashing are overridden together so that states
 * with equal avatar bytes compare equal and hash alike, which the generated data-class versions
 * would not do for a ByteArray.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.model.LearnerStage
import java.time.ZoneId

/**
 * The zone default is read when each instance is built, so two default states created under
 * different system zones are not equal.
 */
data class ProfileUiState(
    val name: String = "",
    val stage: LearnerStage? = null,
    val gradeIndex: Int? = null,
    val gradeOptions: List<String> = emptyList(),
    val stageProgram: String? = null,
    val gender: String? = null,
    val birthday: Long? = null,
    val avatarKey: String? = null,
    val avatarImageData: ByteArray? = null,
    val displayLabel: String? = null,
    val showGradeRow: Boolean = false,
    val showProgramRow: Boolean = false,
    val zone: ZoneId = ZoneId.systemDefault(),
    val loaded: Boolean = false,
) {
    // Avatar bytes are compared by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        // Returning early on identity skips comparing every field, the byte array included.
        if (this === other) return true
        if (other !is ProfileUiState) return false
        // A null avatar matches only a null avatar, and contentEquals returns false when only the
        // other side is null.
        return name == other.name &&
            stage == other.stage &&
            gradeIndex == other.gradeIndex &&
            gradeOptions == other.gradeOptions &&
            stageProgram == other.stageProgram &&
            gender == other.gender &&
            birthday == other.birthday &&
            avatarKey == other.avatarKey &&
            (if (avatarImageData != null) avatarImageData.contentEquals(other.avatarImageData)
            else other.avatarImageData == null) &&
            displayLabel == other.displayLabel &&
            showGradeRow == other.showGradeRow &&
            showProgramRow == other.showProgramRow &&
            zone == other.zone &&
            loaded == other.loaded
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (stage?.hashCode() ?: 0)
        // A null index hashes as 0, just like an index of 0, but equals still tells them apart.
        result = 31 * result + (gradeIndex ?: 0)
        result = 31 * result + gradeOptions.hashCode()
        result = 31 * result + (stageProgram?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (avatarKey?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check, so two separate arrays holding the same
        // bytes give the same hash.
        result = 31 * result + (avatarImageData?.contentHashCode() ?: 0)
        result = 31 * result + (displayLabel?.hashCode() ?: 0)
        result = 31 * result + showGradeRow.hashCode()
        result = 31 * result + showProgramRow.hashCode()
        result = 31 * result + zone.hashCode()
        result = 31 * result + loaded.hashCode()
        return result
    }
}
