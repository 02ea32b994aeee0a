/*
 * Inline text runs with one style each, so mixed formatting becomes a list of spans.
 */
package com.valvonor.memorycard.core.algorithm

sealed class RichSpan {
    abstract val text: String
    data class PlainText(override val text: String) : RichSpan()
    data class Bold(override val text: String) : RichSpan()
    data class Italic(override val text: String) : RichSpan()
    data class Code(override val text: String) : RichSpan()
}
