/*
 * Maps a list index to a key by applying the key function to that line.
 */
package com.valvonor.memorycard.feature.importcards

internal class LineKeyLookup(
    private val key: (String) -> Any,
    private val lines: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(lines[index])
    }
}
