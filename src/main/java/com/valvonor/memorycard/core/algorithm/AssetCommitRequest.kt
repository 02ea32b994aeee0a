/*
 * Serializable payload that carries only a sha256 string.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class AssetCommitRequest(val sha256: String)
