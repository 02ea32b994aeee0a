package com.valvonor.memorycard.core.update

import java.io.File

/** 下载结果：下载完成或失败原因。 */
sealed interface DownloadResult {
    /** 下载完成，[file] 为下载所得文件。 */
    data class Done(val file: File) : DownloadResult

    /** 下载失败，[reason] 为失败原因。 */
    data class Failed(val reason: DownloadFailure) : DownloadResult
}
