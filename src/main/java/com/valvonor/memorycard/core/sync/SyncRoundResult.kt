package com.valvonor.memorycard.core.sync

/**
 * 一轮同步的产出，给 UI/诊断展示计数。
 *
 * [photosFailed]：本轮单张上传/下载失败的照片张数；> 0 时状态显示 PhotosStalled。默认 0。
 */
data class SyncRoundResult(
    val appliedRows: Int,
    val pushedRows: Int,
    val photosUploaded: Int,
    val photosDownloaded: Int,
    val fullResync: Boolean,
    val photosFailed: Int = 0,
)
