/*
 * Block-level rich content: paragraph text and each list item are runs of RichSpan values.
 */
package com.valvonor.memorycard.core.algorithm

sealed class RichBlock {
    data class Paragraph(val spans: List<RichSpan>) : RichBlock()
    data class BulletList(val items: List<List<RichSpan>>) : RichBlock()
    data class OrderedList(val items: List<List<RichSpan>>) : RichBlock()
    /**
     * lang may be null; code is kept as unstyled raw text.
     */
    data class CodeBlock(val lang: String?, val code: String) : RichBlock()
    data class Geometry(val figure: GeometryFigure) : RichBlock()
}
