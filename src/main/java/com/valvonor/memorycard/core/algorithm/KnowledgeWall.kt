/*
 * A session goes on the wall only if it is completed and is not in an import group.
 */
package com.valvonor.memorycard.core.algorithm

import com.valvonor.memorycard.core.model.SessionStatus

/**
 * 哪些会话进「知识城墙」：已完成且不属于导入暂存的会话。
 */
object KnowledgeWall {
    fun belongsOnWall(status: SessionStatus, importGroupName: String?): Boolean =
        status == SessionStatus.COMPLETED && !isImportStaging(importGroupName)
}
