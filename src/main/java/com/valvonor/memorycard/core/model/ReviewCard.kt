package com.valvonor.memorycard.core.model

/**
 * 复习卡片。
 */
data class ReviewCard(
    val id: String,
    val frontText: String,
    val backText: String?,
    val frontKind: EntryKind,
    val isPlainGain: Boolean,
    /** 面标签：翻面时由 [faceLabel] 选取。 */
    val frontLabel: FaceLabel = FaceLabel.GAIN,
    val backLabel: FaceLabel = FaceLabel.GAIN,
    /** 各面图片。 */
    val frontPhotos: List<ByteArray> = emptyList(),
    val backPhotos: List<ByteArray> = emptyList(),
    /** 内容是否按 Markdown 渲染。 */
    val isMarkdown: Boolean = false,
)
