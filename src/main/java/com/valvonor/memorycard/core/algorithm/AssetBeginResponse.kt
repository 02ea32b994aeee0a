/*
 * Serializable reply whose url and expires_at fields fall back to null when absent from the input.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetBeginResponse(
    val status: String,
    val url: String? = null,
    @SerialName("expires_at") val expiresAt: Long? = null
) {
    /**
     * Expected status values; status itself is a plain String, so other values still decode.
     */
    companion object {
        const val STATUS_EXISTS = "exists"
        const val STATUS_UPLOAD = "upload"
    }
}
