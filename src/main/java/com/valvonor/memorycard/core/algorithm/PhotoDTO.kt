/*
 * Serializable photo record with id, sort position, file and Long timestamps routed through
 * IsoDateSerializer; entry link, quiz flag, update and deletion times are optional.
 */
package com.valvonor.memorycard.core.algorithm

import kotlinx.serialization.Serializable

@Serializable
data class PhotoDTO(
    val id: String,
    val entryId: String? = null,
    val sortIndex: Int,
    @Serializable(with = IsoDateSerializer::class) val createdAt: Long,
    val file: String,
    val isQuizPrompt: Boolean? = null,
    @Serializable(with = IsoDateSerializer::class) val updatedAt: Long? = null,
    @Serializable(with = IsoDateSerializer::class) val deletedAt: Long? = null,
)
