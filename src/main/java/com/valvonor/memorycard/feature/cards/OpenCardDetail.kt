/*
 * Wraps a row and a callback into a no-argument click handler that passes the row's id to
 * onOpenDetail.
 */
package com.valvonor.memorycard.feature.cards

import com.valvonor.memorycard.core.data.MemoryCardRow

/** 列表行的打开详情回调。 */
internal class OpenCardDetail(
    private val onOpenDetail: (String) -> Unit,
    private val row: MemoryCardRow,
) : () -> Unit {
    override fun invoke() = onOpenDetail(row.id)
}
