/*
 * Decodes a pull reply: collection changes keyed by name, an optional next_cursor and a timestamp;
 * every field has a default, so absent keys still decode.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PullResponse(
    val changes: Map<String, CollectionChanges> = emptyMap(),
    @SerialName("next_cursor") val nextCursor: String? = null,
    val timestamp: Long? = null,
)
