package com.valvonor.memorycard.core.data

/** One photo of a memory in the detail view; `bytes` may be `null`. */
data class DetailPhoto(
    val id: String,
    val bytes: ByteArray?,
) {
    // Compare and hash the photo bytes by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailPhoto) return false
        // Two null byte arrays count as equal here, so photos without bytes match on id alone.
        return id == other.id && bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        // Null bytes hash as 0, consistent with equals.
        return id.hashCode() * 31 + (bytes?.contentHashCode() ?: 0)
    }
}
