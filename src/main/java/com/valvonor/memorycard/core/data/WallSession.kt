/*
 * One study session as shown on the wall: when it happened, its source and status, an optional
 * subject with name and color key, four free-text notes and its entries.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.SessionSource
import com.valvonor.memorycard.core.model.SessionStatus
import java.time.Instant

data class WallSession(
    val id: String,
    val date: Instant,
    val source: SessionSource,
    val status: SessionStatus,
    val subjectId: String?,
    val subjectName: String?,
    val subjectColorKey: String?,
    val goalText: String,
    val learnedText: String,
    val unclearText: String,
    val questionText: String,
    val entries: List<WallEntry>,
    val importGroupName: String = "",  // 来源为"导入"时的原始导入分组名
)
