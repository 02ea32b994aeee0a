/*
 * Closed set of four avatar outcomes.
 */
package com.valvonor.memorycard.core.model

/**
 * 頭像要呈現什麼：預設、照片、清除，或保持不變。
 */
sealed interface AvatarChoice {
    data class Preset(val key: String) : AvatarChoice
    /**
     * A data class compares a ByteArray by reference, so these overrides make two photos with
     * identical bytes equal and hash alike.
     */
    data class Photo(val bytes: ByteArray) : AvatarChoice {
        override fun equals(other: Any?): Boolean =
            other is Photo && bytes.contentEquals(other.bytes)

        override fun hashCode(): Int = bytes.contentHashCode()
    }
    data object Clear : AvatarChoice
    data object Keep : AvatarChoice
}
