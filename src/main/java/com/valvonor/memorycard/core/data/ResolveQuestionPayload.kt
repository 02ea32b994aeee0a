package com.valvonor.memorycard.core.data

/**
 * 解决一题的补记载荷：文字与新增照片的字节。
 */
data class ResolveQuestionPayload(
    val text: String,
    val photos: List<ByteArray>,
)
