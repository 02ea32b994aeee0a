package com.valvonor.memorycard.core.data

/**
 * 存量回填闸门：补录已导入 Markdown 卡片的存量数据，由注入端实现。
 */
interface ImportedMarkdownBackfillGate {
    /** 执行一次补录；返回本次补录的条数。 */
    suspend fun sweep(): Int
}
