package com.valvonor.memorycard.core.data

/** 导入分组（按 sessionId）行。 */
data class ImportGroupRow(
    val sessionId: String,
    val displayName: String,
    val subjectName: String,
    val cardCount: Int,
    val subjectId: String? = null,
    /** 时间戳（毫秒）；0 表示未知。 */
    val dateMillis: Long = 0L,
)
