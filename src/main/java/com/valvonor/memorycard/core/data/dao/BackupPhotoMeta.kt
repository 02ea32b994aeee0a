package com.valvonor.memorycard.core.data.dao

/**
 * 备份用轻量列投影：仅含照片元数据，不含 blob。
 */
data class BackupPhotoMeta(
    val id: String,
    val updatedAt: Long,
    val deletedAt: Long?,
    val entryId: String?,
    val sortIndex: Int,
    val createdAt: Long,
    val isQuizPrompt: Boolean
)
