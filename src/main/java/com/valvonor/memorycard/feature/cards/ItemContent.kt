/*
 * Draws one card row of a lazy list by index. It looks the row up in items, passes the dark flag
 * from colors, and gives a click handler that sends that row's id to onOpenDetail.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valvonor.memorycard.core.data.MemoryCardRow
import com.valvonor.memorycard.core.designsystem.ValvonorColors

/**
 * 卡行内容 lambda —— 点击打开详情。
 */
internal class ItemContent(
    private val items: List<MemoryCardRow>,
    private val colors: ValvonorColors,
    private val onOpenDetail: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val row = items[index]
        val dark = colors.isDark
        // The remembered handler is keyed on onOpenDetail and row, so it is rebuilt only when
        // either changes.
        CardRow(
            row = row,
            isDark = dark,
            onClick = remember(onOpenDetail, row) { OpenCardDetail(onOpenDetail, row) },
        )
    }
}
