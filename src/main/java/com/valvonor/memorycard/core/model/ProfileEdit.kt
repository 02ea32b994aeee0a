package com.valvonor.memorycard.core.model

/** 编辑后的资料；[avatar] 为 Keep 时保留原头像。 */
data class ProfileEdit(
    val name: String,
    val learnerStage: LearnerStage?,
    val stageStartYear: Int?,
    val stageProgram: String?,
    val gender: String?,
    val birthday: Long?,
    val avatar: AvatarChoice = AvatarChoice.Keep,
)
