/*
 * Checks which blocks of text MarkdownCardParser.parse turns into front and back cards and which
 * lines it hands back as unparsed. The block forms are a heading, list items with ::, a ::: fenced
 * block and a plain paragraph with no front.
 */
package com.valvonor.memorycard.core.algorithm

import org.junit.Assert.assertEquals
import org.junit.Test

class MarkdownCardParserTest {
    @Test
    fun blocksBecomeCards() {
        // Every line ending is rewritten as CRLF, yet the expected backs contain plain \n. The
        // parser must therefore accept CRLF input and return LF-joined text.
        val text = """
            # 光合作用
            植物利用光能
            把二氧化碳和水变成有机物

            - apple::苹果
            1. 牛顿第一定律::惯性定律

            :::
            勾股定理

            a² + b² = c²
            :::

            一段普通的笔记
            跨两行
        """.trimIndent().replace("\n", "\r\n")
        val result = MarkdownCardParser.parse(text)
        assertEquals(
            listOf(
                ParsedCard("光合作用", "植物利用光能\n把二氧化碳和水变成有机物"),
                ParsedCard("apple", "苹果"),
                ParsedCard("牛顿第一定律", "惯性定律"),
                ParsedCard("勾股定理", "a² + b² = c²"),
                ParsedCard("", "一段普通的笔记\n跨两行"),
            ),
            result.cards,
        )
        assertEquals(emptyList<String>(), result.unparsed)
    }

    @Test
    fun linesWithoutABackAreReportedUnparsed() {
        // A list item with nothing after :: and an empty ::: pair are reported in unparsed, in
        // input order. The "#hashtag" line has no space after #, so it is not a heading and
        // becomes a card with an empty front.
        val result = MarkdownCardParser.parse("- 单词::\n- good::好\n:::\n:::\n#hashtag 不是标题")
        assertEquals(listOf(ParsedCard("good", "好"), ParsedCard("", "#hashtag 不是标题")), result.cards)
        assertEquals(listOf("- 单词::", ":::"), result.unparsed)
    }
}
