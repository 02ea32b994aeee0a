package com.valvonor.memorycard.core.data

/**
 * 科目元数据展示模型：名字、表情与颜色键。
 */
data class SubjectInfo(
    val id: String,
    val name: String,
    val colorKey: String,
    val iconEmoji: String,
)
