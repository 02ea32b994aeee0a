/*
 * Turns Markdown text into front/back card pairs in one forward pass over lines with index i.
 * Fence, heading and list branches first flush any pending paragraph, then consume their own
 * lines. Plain lines accumulate until a blank or structural line ends them. Blocks with an empty
 * back go to rawLines instead of cards. The private helpers only classify or split a single line
 * or block.
 */
package com.valvonor.memorycard.core.algorithm

/** Markdown → 卡片解析。
 *
 *  每块取最紧的语义框：围栏 `:::`（空行分正反）› ATX 标题 `#`（标题为正面，后续连续行为背面）
 *  › 列表项（单行，`::` 拆正反）› 普通段（聚连续行为一张卡）。背面为空的块把原行收进无效行。
 *  纯逻辑，零平台依赖。 */
object MarkdownCardParser {

    fun parse(text: String): MarkdownParseResult {
        val cards = mutableListOf<ParsedCard>()
        val rawLines = mutableListOf<String>()
        // CRLF counts as one line break, like each of the single terminators.
        val lines = text.split(Regex("\\r\\n|[\\r\\n\\u0085\\u2028\\u2029]"))
        // 普通段聚连续行；paragraphRaw 并行保存对应的原始行。
        val paragraph = mutableListOf<String>()
        val paragraphRaw = mutableListOf<String>()
        fun flushParagraph() {
            val joined = paragraph.joinToString("\n").trim()
            // Paragraph lines are joined with newlines into one card with an empty front.
            if (joined.isNotEmpty()) cards += ParsedCard("", joined)
            else if (paragraphRaw.isNotEmpty()) rawLines += paragraphRaw.filter { it.trim().isNotEmpty() }
            paragraph.clear(); paragraphRaw.clear()
        }
        // 背面为空则原行记入无效行，否则成卡。
        fun appendCard(title: String, body: String, line: String) {
            val body = body.trim()
            // Only the block's first line is recorded, for example the opening ::: of a fence, not
            // its contents.
            if (body.isEmpty()) rawLines += line
            else cards += ParsedCard(title.trim(), body)
        }

        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val trimmed = line.trim()
            when {
                trimmed == ":::" -> {
                    flushParagraph()
                    var raw = mutableListOf<String>()
                    i++
                    while (i < lines.size && lines[i].trim() != ":::") { raw += lines[i]; i++ }
                    val (title, body) = splitFenced(raw)
                    appendCard(title, body, line)
                    i++
                    continue
                }
                trimmed.isEmpty() -> flushParagraph()
                headingText(trimmed) != null -> {
                    flushParagraph()
                    val title = headingText(trimmed)!!
                    val body = mutableListOf<String>()
                    i++
                    while (i < lines.size) {
                        val t = lines[i].trim()
                        // Following plain lines are trimmed and joined as the back. They stop at a
                        // blank line, another heading or a list item.
                        if (t.isEmpty() || headingText(t) != null || listItemText(t) != null) break
                        body += t
                        i++
                    }
                    val bodyText = body.joinToString("\n").trim()
                    if (bodyText.isEmpty()) appendCard("", title, line)        // 只有标题：标题作背面，正面留空
                    else appendCard(title, bodyText, line)
                    continue                                                   // body 行已被 while 吃掉并前移
                }
                listItemText(trimmed) != null -> {
                    flushParagraph()
                    // Example: "- cat :: animal" splits into "cat " and " animal", which
                    // appendCard trims to cat and animal. Without :: the whole item becomes the
                    // back.
                    val (t, b) = splitSeparator(listItemText(trimmed)!!)
                    appendCard(t, b, line)
                }
                else -> {
                    paragraph += trimmed
                    paragraphRaw += line
                }
            }
            i++
        }
        flushParagraph()
        return MarkdownParseResult(cards, rawLines)
    }

    /** ATX 标题行（`#` 到 `######` + 空格/结尾）→ 去 `#`/空白后的标题；否则 null。`#` 超 6 个拒。 */
    private fun headingText(line: String): String? {
        var n = 0
        // Counting stops at the seventh #, so "#######" is not a heading and falls through to the
        // other branches.
        while (n < line.length && line[n] == '#') { n++; if (n > 6) return null }
        if (n !in 1..6) return null
        val rest = line.drop(n)
        if (rest.isNotEmpty() && rest[0] != ' ') return null   // `#` 后须紧跟空格或行尾；`#hashtag` 退段落
        val t = rest.trim()
        // A bare "#" yields null, so that line ends up as paragraph text.
        return t.takeIf { it.isNotEmpty() }
    }

    /** 列表项文本：`- `/`* `/`+ ` 或 `1. `/`2. `…（空格紧跟）→ 去标记后内容；否则 null。 */
    private fun listItemText(line: String): String? {
        val h = line.firstOrNull()
        if (h != null && h in listing) {
            val rest = line.drop(1)
            // Lines such as "-" or "-x" return null and are treated as paragraph text.
            if (rest.firstOrNull() == ' ') rest.trim().takeIf { it.isNotEmpty() }?.let { return it }
            return null
        }
        var n = 0
        while (n < line.length && line[n].isDigit()) n++
        if (n >= 1 && n < line.length && line[n] == '.') {
            val rest = line.substring(n + 1)
            if (rest.firstOrNull() == ' ') rest.trim().takeIf { it.isNotEmpty() }?.let { return it }
        }
        return null
    }

    private const val listing = "-*+"

    /** 按第一个 `::` 拆正反；无 `::` 返回 ("", 原文)。 */
    private fun splitSeparator(s: String): Pair<String, String> {
        // Only the first separator splits: "a::b::c" gives a and "b::c".
        val r = s.indexOf("::")
        return if (r >= 0) {
            s.substring(0, r) to s.substring(r + 2)
        } else {
            "" to s
        }
    }

    private fun splitFenced(lines: List<String>): Pair<String, String> {
        // The first blank line separates front from back. If the part after it is blank, the first
        // part becomes the back and the front is left empty.
        val idx = lines.indexOfFirst { it.trim().isEmpty() }
        return if (idx >= 0) {
            val b1 = lines.subList(0, idx).joinToString("\n").trim()
            val b2=lines.subList(idx+1, lines.size).joinToString("\n").trim()
            if (b2.isEmpty()) "" to b1
            else b1 to b2
        } else {
            "" to lines.joinToString("\n").trim()  // 无空行：整段作背面，正面留空
        }
    }
}
