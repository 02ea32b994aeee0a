package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * 导入导出专用：Student 的 DTO。
 * 涉及日期字段使用 ISO 8601 格式。
 */
@Serializable
data class StudentDTO(
    val id: String,
    val name: String,
    @Serializable(with = IsoDateSerializer::class) val createdAt: Long,
    val enrollmentYear: Int? = null,
    val avatarEmoji: String? = null,
    val gender: String? = null,
    @Serializable(with = IsoDateSerializer::class)
    val birthday: Long? = null,
    // 学段与专业
    val learnerStage: String? = null,
    val stageStartYear: Int? = null,
    val stageProgram: String? = null,
    // 照片头像文件名
    val avatarImageFile: String? = null,
    // 同步字段
    @Serializable(with = IsoDateSerializer::class)
    val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class)
    val deletedAt: Long? = null,
    val ownerID: String? = null
)
