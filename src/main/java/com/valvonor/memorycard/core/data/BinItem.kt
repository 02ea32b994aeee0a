/*
 * Sealed hierarchy of recycle-bin items, so a when over BinItem covers Entry and Session without
 * an else.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.model.EntryKind

/**
 * 回收站条目：单条记录或整门课程。
 */
sealed interface BinItem {
    /**
     * The shared id and deletedAt let callers key or sort mixed items without checking their
     * subtype.
     */
    val id: String
    val deletedAt: Long

    data class Entry(
        override val id: String,
        override val deletedAt: Long,
        val kind: EntryKind,
        val text: String,
        val dateMillis: Long,
    ) : BinItem

    data class Session(
        override val id: String,
        override val deletedAt: Long,
        val title: String,
        val iconEmoji: String,
        val dateMillis: Long,
    ) : BinItem
}
