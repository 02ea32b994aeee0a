package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.SessionSource
import java.time.Instant

/**
 * 会话详情整 DTO：成员字段是已排序/分组后的展示层结构。
 */
data class SessionDetail(
    val sessionId: String,
    val subjectName: String?,
    val source: SessionSource,
    val goalText: String,
    val date: Instant,
    val entries: List<DetailEntry>,
    val focusSeconds: Int,
    val pomodoroCount: Int,
    val goalCompleted: Boolean?,
    val subjectColorKey: String? = null,
)
