package com.valvonor.memorycard.core.model

/** A leech's photo, mirrored out for display; bytes may be null. */
data class LeechPhoto(
    val id: String,
    val bytes: ByteArray?,
    val sortIndex: Int,
) {
    // Compare photo bytes by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeechPhoto) return false
        // Two null byte arrays count as equal.
        return id == other.id && bytes.contentEquals(other.bytes) && sortIndex == other.sortIndex
    }

    /**
     * Hashes the same content as equals, so equal photos hash alike; null bytes contribute 0.
     */
    override fun hashCode(): Int =
        (id.hashCode() * 31 + (bytes?.contentHashCode() ?: 0)) * 31 + sortIndex
}
