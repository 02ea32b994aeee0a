package com.valvonor.memorycard.core.sync

/** 照片摘要：sha256 与字节数 */
data class PhotoDigest(val sha256: String, val sizeBytes: Long)
