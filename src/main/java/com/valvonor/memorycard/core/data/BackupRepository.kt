package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.algorithm.BackupDocument
import java.io.File
import java.io.OutputStream

/**
 * peek only reads the document, so a backup can be inspected before importFrom applies it.
 */
interface BackupRepository {
    /** 导出到 [out]，返回导出摘要。 */
    suspend fun exportTo(out: OutputStream): ExportReport

    /** 从 [file] 读取备份并导入。 */
    suspend fun importFrom(file: File)

    /** 从 [file] 读取 BackupDocument。 */
    suspend fun peek(file: File): BackupDocument
}
