/*
 * Turns a per-line content-type function into an index lookup over a fixed list of lines.
 */
package com.valvonor.memorycard.feature.importcards

internal class LineContentTypeLookup(
    private val contentType: (String) -> Any?,
    private val lines: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(lines[index])
    }
}
