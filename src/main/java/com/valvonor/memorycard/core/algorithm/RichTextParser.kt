package com.valvonor.memorycard.core.algorithm

/**
 * 把纯文本拆成块级结构（段落 / 列表 / 代码块），段落内再拆行内元素（公式 / 加粗 / 斜体 / 行内代码）。
 * 轻量手写扫描。行内按 code 优先于强调，保证例如 `*a*b*` 里的星号不会被误判为强调。
 */
object RichTextParser {
    fun parse(text: String): List<RichBlock> {
        val blocks = mutableListOf<RichBlock>()
        val lines = text.lines()
        val paragraph = mutableListOf<String>()

        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val trimmed = line.trim()
            when {
                trimmed.isEmpty() -> flushParagraph(paragraph, blocks)
                trimmed.startsWith("```") -> {
                    flushParagraph(paragraph, blocks)
                    val lang = trimmed.removePrefix("```").trim().takeIf { it.isNotEmpty() }
                    val code = buildList {
                        i++
                        while (i < lines.size && lines[i].trim() != "```") {
                            add(lines[i]); i++
                        }
                        if (i < lines.size) i++ // 消费闭合的 ```
                    }.joinToString("\n")
                    // geometry 代码块解析为图形，失败回退代码块
                    if (lang?.lowercase() == "geometry") {
                        val figure = GeometryFigureParser.parse(code)
                        if (figure != null) {
                            blocks.add(RichBlock.Geometry(figure))
                            continue
                        }
                    }
                    blocks.add(RichBlock.CodeBlock(lang, code))
                    continue
                }
                trimmed.startsWith("- ") || trimmed.startsWith("* ") -> {
                    flushParagraph(paragraph, blocks)
                    val items = buildList {
                        while (i < lines.size) {
                            val t = lines[i].trim()
                            if (t.startsWith("- ") || t.startsWith("* ")) {
                                add(parseInlineSpans(t.removePrefix(if (t.startsWith("- ")) "- " else "* ")))
                                i++
                            } else break
                        }
                    }
                    blocks.add(RichBlock.BulletList(items))
                    continue
                }
                ORDERED_ITEM.matches(trimmed) -> {
                    flushParagraph(paragraph, blocks)
                    val items = buildList {
                        while (i < lines.size && ORDERED_ITEM.matches(lines[i].trim())) {
                            val t = lines[i].trim()
                            add(parseInlineSpans(t.replaceFirst(ORDERED_PREFIX, "")))
                            i++
                        }
                    }
                    blocks.add(RichBlock.OrderedList(items))
                    continue
                }
                else -> paragraph.add(line)
            }
            i++
        }
        flushParagraph(paragraph, blocks)
        return blocks
    }

    private fun flushParagraph(paragraph: MutableList<String>, blocks: MutableList<RichBlock>) {
        if (paragraph.isNotEmpty()) {
            blocks.add(RichBlock.Paragraph(parseInlineSpans(paragraph.joinToString("\n"))))
            paragraph.clear()
        }
    }

    /** 行内解析：公式 / 加粗 / 斜体 / 行内代码，其余原样。 */
    internal fun parseInlineSpans(line: String): List<RichSpan> {
        val spans = mutableListOf<RichSpan>()
        val buf = StringBuilder()
        var i = 0
        val n = line.length

        fun flush() {
            if (buf.isNotEmpty()) {
                spans.add(RichSpan.PlainText(buf.toString())); buf.clear()
            }
        }

        while (i < n) {
            val c = line[i]
            when {
                c == '$' -> {
                    val block = i + 1 < n && line[i + 1] == '$'
                    val open = if (block) 2 else 1
                    val end = if (block) line.indexOf("\$\$", i + open) else line.indexOf('$', i + open)
                    if (end != -1) {
                        flush()
                        spans.add(RichSpan.PlainText(line.substring(i, end + open))) // 公式连同定界符原样保留
                        i = end + open
                    } else {
                        buf.append(c); i++
                    }
                }
                c == '`' -> {
                    val end = line.indexOf('`', i + 1)
                    if (end != -1 && end > i + 1) {
                        flush(); spans.add(RichSpan.Code(line.substring(i + 1, end))); i = end + 1
                    } else {
                        buf.append(c); i++
                    }
                }
                c == '*' && i + 1 < n && line[i + 1] == '*' -> {
                    val end = line.indexOf("**", i + 2)
                    if (end != -1 && end > i + 2) {
                        flush(); spans.add(RichSpan.Bold(line.substring(i + 2, end))); i = end + 2
                    } else {
                        buf.append(c); i++
                    }
                }
                (c == '*' || c == '_') -> {
                    val end = line.indexOf(c, i + 1)
                    if (end != -1 && end > i + 1) {
                        flush(); spans.add(RichSpan.Italic(line.substring(i + 1, end))); i = end + 1
                    } else {
                        buf.append(c); i++
                    }
                }
                else -> {
                    buf.append(c); i++
                }
            }
        }
        flush()
        return spans
    }

    private val ORDERED_ITEM = Regex("^\\d+\\.\\s.*")
    private val ORDERED_PREFIX = Regex("^\\d+\\.\\s+")
}
