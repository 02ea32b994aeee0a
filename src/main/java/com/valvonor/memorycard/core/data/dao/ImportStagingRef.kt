package com.valvonor.memorycard.core.data.dao

/**
 * 最小字段投影。Room 自动映射 `SELECT id, importGroupName`，
 * 不需要 @Entity 标注（只做查询投影）。
 */
data class ImportStagingRef(
    val id: String,
    val importGroupName: String,
)
