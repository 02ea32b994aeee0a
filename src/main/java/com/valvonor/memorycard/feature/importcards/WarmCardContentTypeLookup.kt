/*
 * Maps a list index to a content type by applying the given function to the parsed card at that
 * index. An index out of range throws.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.algorithm.ParsedCard

internal class WarmCardContentTypeLookup(
    private val contentType: (ParsedCard) -> Any?,
    private val items: List<ParsedCard>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
