package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

/**
 * 可序列化的 Session 数据对象，时间字段以 ISO 日期字符串形式编码。
 */
@Serializable
data class SessionDTO(
    val id: String,
    val subjectId: String? = null,
    val studentId: String? = null,
    @Serializable(with = IsoDateSerializer::class) val date: Long,
    @Serializable(with = IsoDateSerializer::class) val createdAt: Long,
    @Serializable(with = IsoDateSerializer::class) val completedAt: Long? = null,
    val status: String,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null,
    val source: String,
    val goalText: String,
    val focusSeconds: Int,
    val pomodoroCount: Int,
    val learnedText: String,
    val unclearText: String,
    val questionText: String,
    val learnedTagNames: List<String> = emptyList(),
    val selectedPointIds: List<String> = emptyList(),
    val goalCompleted: Boolean? = null,
    val pendingSparks: String? = null,
    val importGroupName: String? = null,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    val reachedReflection: Boolean = false,
)
