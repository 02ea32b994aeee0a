/*
 * Carries the key, optional image bytes and one-character fallback for the top-bar avatar, with
 * equals, hashCode and toString rewritten so the array field never compares by identity.
 */
package com.valvonor.memorycard.core.data

/**
 * Minimal projection for the top-bar avatar.
 *
 * The image bytes are compared and hashed by content.
 */
data class TopBarAvatar(
    val avatarKey: String?,
    val imageData: ByteArray?,
    val fallbackInitial: String,
) {
    override fun equals(other: Any?): Boolean =
        other is TopBarAvatar &&
            avatarKey == other.avatarKey &&
            fallbackInitial == other.fallbackInitial &&
            imageData.contentEquals(other.imageData)

    /**
     * A null key or a null image adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = avatarKey?.hashCode() ?: 0
        result = 31 * result + (imageData?.contentHashCode() ?: 0)
        result = 31 * result + fallbackInitial.hashCode()
        return result
    }

    override fun toString(): String =
        "TopBarAvatar(avatarKey=" + avatarKey + ", imageData=" + imageData.contentToString() +
            ", fallbackInitial=" + fallbackInitial + ")"

    companion object {
        /**
         * Used where no profile exists; its "?" matches the mapper's fallback for a blank name.
         */
        val EMPTY = TopBarAvatar(avatarKey = null, imageData = null, fallbackInitial = "?")
    }
}
