/*
 * Holds the learner profile while the settings screen edits it. It starts as a copy of a Student
 * and ends as a ProfileEdit. Each field crosses over unchanged, nulls included.
 */
package com.valvonor.memorycard.feature.settings

import com.valvonor.memorycard.core.model.AvatarChoice
import com.valvonor.memorycard.core.model.LearnerStage
import com.valvonor.memorycard.core.model.ProfileEdit
import com.valvonor.memorycard.core.model.Student

/**
 * Editable draft of the learner profile. [from] seeds it from a [Student]
 * with the avatar set to [AvatarChoice.Keep].
 */
internal data class ProfileDraft(
    val name: String,
    val stage: LearnerStage?,
    val stageStartYear: Int?,
    val stageProgram: String?,
    val gender: String?,
    val birthday: Long?,
    val avatar: AvatarChoice,
) {
    /**
     * Arguments are positional, so their order must match ProfileEdit's parameters. Swapping
     * fields of the same type, such as two nullable Strings, would still compile.
     */
    fun toEdit() = ProfileEdit(name, stage, stageStartYear, stageProgram, gender, birthday, avatar)

    companion object {
        // The Student's learnerStage becomes the draft's stage, and the other fields copy across
        // by the same name.
        fun from(s: Student) = ProfileDraft(
            name = s.name,
            stage = s.learnerStage,
            stageStartYear = s.stageStartYear,
            stageProgram = s.stageProgram,
            gender = s.gender,
            birthday = s.birthday,
            avatar = AvatarChoice.Keep,
        )
    }
}
