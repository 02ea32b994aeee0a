package com.valvonor.memorycard.core.algorithm

/** 一条行的唯一标识：来源集合 + 行 id。 */
data class RowKey(val collection: String, val id: String)
