package com.valvonor.memorycard.core.sync

/** 照片上传结果：照片摘要 + 上传张数 + 配额耗尽标记 + 失败张数 */
data class PhotoUploadResult(
    val digests: Map<String, PhotoDigest>,
    val uploaded: Int,
    val quotaExceeded: Boolean,
    val failed: Int = 0,
)
