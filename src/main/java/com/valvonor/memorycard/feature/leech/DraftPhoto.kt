/*
 * Holds one photo in an edit draft, either an existing photo by id or newly picked bytes.
 */
package com.valvonor.memorycard.feature.leech

/** 照片草稿。[id] 有值 = 已有的照片(原样保留);无 = 新选的(仅此时才需要 [bytes] 写入)。 */
data class DraftPhoto(val id: String?, val bytes: ByteArray?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraftPhoto) return false
        // Compares array contents rather than array identity, so separate copies of the same bytes
        // are equal, and two null arrays also match.
        return id == other.id && bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + (bytes?.contentHashCode() ?: 0)
}
