/*
 * Pairs an image's bytes with a flag saying whether it belongs to the quiz side.
 */
package com.valvonor.memorycard.core.model

/** 待添加的图片；[isQuizPrompt] 为 true 时属题目侧。 */
data class NewLeechPhoto(val bytes: ByteArray, val isQuizPrompt: Boolean) {
    /**
     * Data classes compare arrays by reference, so contentEquals is used to make photos with
     * identical bytes equal.
     */
    override fun equals(other: Any?): Boolean =
        other is NewLeechPhoto && bytes.contentEquals(other.bytes) && isQuizPrompt == other.isQuizPrompt
    override fun hashCode(): Int = bytes.contentHashCode() * 31 + isQuizPrompt.hashCode()
}
