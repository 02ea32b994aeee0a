/*
 * Serializable payload holding a sha256 string and a byte count, encoded as size_bytes.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetBeginRequest(val sha256: String, @SerialName("size_bytes") val sizeBytes: Long)
