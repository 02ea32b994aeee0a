package com.valvonor.memorycard.core.sync

/** 影子表一条记录：collection/id/updatedAt 三元组（不存 payload） */
data class ShadowEntry(val collection: String, val id: String, val updatedAt: Long)
