/*
 * Adapts a per-row contentType function to one taking an index, so a lazy list can ask for a row's
 * type by position.
 */
package com.valvonor.memorycard.feature.cards

import com.valvonor.memorycard.core.data.MemoryCardRow

/** 按下标取对应条目的 contentType。 */
internal class ItemContentTypeAdapter(
    private val contentType: (MemoryCardRow) -> Any?,
    private val items: List<MemoryCardRow>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
