package com.valvonor.memorycard.core.data

/**
 * 编辑页提交快照：主题文本 + 出题题干 + 深度检索开关 + 主/出题两组新图的导入字节 +
 * [keptMainPhotoIds]/[keptQuizPhotoIds] = 保留的**已有**图 id。
 */
data class MemoryCardEdit(
    val id: String,
    val text: String,
    val quizPrompt: String,
    val inReview: Boolean,
    val keptMainPhotoIds: Set<String>,
    val newMainPhotos: List<ByteArray>,
    val keptQuizPhotoIds: Set<String>,
    val newQuizPhotos: List<ByteArray>,
)
