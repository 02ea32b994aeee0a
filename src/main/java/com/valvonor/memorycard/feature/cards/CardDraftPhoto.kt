package com.valvonor.memorycard.feature.cards

data class CardDraftPhoto(
    val id: String?,
    val bytes: ByteArray?,
) {
    // Photos are compared by the content of their bytes, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDraftPhoto) return false
        return id == other.id && bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        // Matches equals by hashing the array content; a null id or null bytes counts as 0.
        return (id?.hashCode() ?: 0) * 31 + (bytes?.contentHashCode() ?: 0)
    }
}
