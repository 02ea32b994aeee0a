/*
 * Maps a list index to an item key by applying the key function to the parsed card at that index.
 */
package com.valvonor.memorycard.feature.importcards

import com.valvonor.memorycard.core.algorithm.ParsedCard

internal class WarmCardKeyLookup(
    private val key: (ParsedCard) -> Any,
    private val items: List<ParsedCard>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
