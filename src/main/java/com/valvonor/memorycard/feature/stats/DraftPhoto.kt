/*
 * Photo draft entry whose equality and hash compare the byte contents rather than the array
 * reference.
 */
package com.valvonor.memorycard.feature.stats

import java.util.Arrays

/** 草稿中的一张照片：id 与图片字节均可为空，按内容比较字节。 */
data class DraftPhoto(val id: String?, val bytes: ByteArray?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraftPhoto) return false
        return id == other.id && Arrays.equals(bytes, other.bytes)
    }

    /**
     * A null id or null bytes adds 0, and content-based hashing keeps equal objects at equal
     * hashes.
     */
    override fun hashCode(): Int =
        (id?.hashCode() ?: 0) * 31 + (bytes?.let { Arrays.hashCode(it) } ?: 0)
}
