/*
 * Pairs a list of parsed cards with a list of unparsed strings.
 */
package com.valvonor.memorycard.core.algorithm

data class MarkdownParseResult(
    val cards: List<ParsedCard>,
    val unparsed: List<String>,
)
