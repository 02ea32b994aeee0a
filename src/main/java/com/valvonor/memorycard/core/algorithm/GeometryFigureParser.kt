/*
 * Turns line-based figure text into a GeometryFigure. tokenize splits each line, trailing style
 * words are peeled off, and the leading command decides how the remaining arguments are checked.
 * Point lines fill an ordered name table that later drawable lines must reference, so each point
 * has to be declared before it is used. number, count, isValidName and defined do the per-argument
 * checks, and any failure makes the whole parse return null.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 图形 DSL 解析器：把易写易读的文本 DSL 解析成 [GeometryFigure]；纯函数、与平台无关。
 *
 * **文法速览**（逐行、空行跳过；图元行引用的点必须先由点行定义）：
 * ```
 * point A 0 0
 * point O 0 0
 * segment A B dashed # 行尾词令：dashed/answer（可任意个、任意序）
 * circle O 1.5
 * polygon A B C
 * ```
 *
 * 任一行非法时整图不可用，回 null（不吞错、不降级）。
 */
object GeometryFigureParser {

    /** 图元数量上限；超出时整图解析失败（回 null）。 */
    const val MAX_DRAWABLES: Int = 200

    /** 一行内原子（已去引号、保留字面本体）。 */
    private data class Token(val text: String, val quoted: Boolean)

    /**
     * 解析 [source]：逐行处理，空行跳过；非法一律回 null。
     * 图元行引用的名字必须是之前的点行已定义的点。
     */
    fun parse(source: String): GeometryFigure? {
        val points = LinkedHashMap<String, GeometryPoint>()
        val drawables = ArrayList<GeometryDrawable>()

        /**
         * Only '\n' splits lines; a trailing '\r' from CRLF text is then removed by trim.
         */
        for (rawLine in source.split('\n')) {
            val line = rawLine.trim()
            if (line.isEmpty()) continue // 空行
            val tokens = tokenize(line) ?: return null
            if (tokens.isEmpty()) return null

            // 行尾词令：从末尾连续取，遇到带引号或非词令的 token 即停
            val styles = LinkedHashSet<GeometryStyleFlag>()
            var body = tokens
            // Flags are stripped from the end while the last token is unquoted and a known word.
            // So "segment A B dashed answer" yields both flags, a quoted "dashed" stays an
            // argument, and repeated flags collapse in the set. A line made only of flag words is
            // left without a command and fails.
            while (true) {
                val last = body.lastOrNull() ?: break
                if (last.quoted) break
                val flag = flag(last.text) ?: break
                styles.add(flag)
                body = body.dropLast(1)
            }
            // The command word is matched case-insensitively, but arguments and point names keep
            // their case.
            val command = body.firstOrNull()?.text?.lowercase() ?: return null
            val args = body.drop(1)
            when (command) {
                "point" -> {
                    if (args.size != 3 || !isValidName(args[0].text)) return null
                    val x = number(args[1].text) ?: return null
                    val y = number(args[2].text) ?: return null
                    // Redefining a name replaces its coordinates but keeps its original position
                    // in the LinkedHashMap. Drawables already added still refer to it by name
                    // only.
                    points[args[0].text] = GeometryPoint(args[0].text, x, y)
                }

                "segment" -> {
                    if (args.size != 2) return null
                    drawables.add(
                        GeometryDrawable(
                            GeometryElement.Segment(
                                a = defined(args[0], points) ?: return null,
                                b = defined(args[1], points) ?: return null,
                            ),
                            styles,
                        ),
                    )
                }

                "polygon" -> {
                    if (args.size < 3) return null
                    val vertices = ArrayList<String>()
                    // Every vertex must resolve to a defined point. At least three names are
                    // required, and repeated names pass the check.
                    for (it in args) vertices.add(defined(it, points) ?: return null)
                    drawables.add(GeometryDrawable(GeometryElement.Polygon(vertices), styles))
                }

                "circle" -> {
                    if (args.size != 2) return null
                    val center = defined(args[0], points) ?: return null
                    // takeIf with the null test turns both unparsable and non-positive radii into
                    // null, so "0" or "-1" fail the line.
                    val radius = number(args[1].text).takeIf { it != null && it > 0 } ?: return null
                    drawables.add(GeometryDrawable(GeometryElement.Circle(center, radius), styles))
                }

                "arc" -> {
                    if (args.size != 4) return null
                    val center = defined(args[0], points) ?: return null
                    val radius = number(args[1].text).takeIf { it != null && it > 0 } ?: return null
                    // Start and end angles may be any finite numbers. GeometryFigureLayout.bounds
                    // reads them as degrees.
                    val from = number(args[2].text) ?: return null
                    val to = number(args[3].text) ?: return null
                    drawables.add(GeometryDrawable(GeometryElement.Arc(center, radius, from, to), styles))
                }

                "angle" -> {
                    if (args.size != 3 && args.size != 4) return null
                    val from = defined(args[0], points) ?: return null
                    val vertex = defined(args[1], points) ?: return null
                    val to = defined(args[2], points) ?: return null
                    if (from == vertex || to == vertex) return null // 夹角两端不得与顶点重合
                    // The optional fourth argument is a marker count from 1 to 3; without it the
                    // count is 1.
                    val markerCount = if (args.size == 4) count(args[3].text, max = 3) ?: return null else 1
                    drawables.add(
                        GeometryDrawable(GeometryElement.Angle(from, vertex, to, markerCount), styles),
                    )
                }

                "rightangle" -> {
                    if (args.size != 3) return null // 顺序：顶点、两边各一点
                    drawables.add(
                        GeometryDrawable(
                            GeometryElement.RightAngle(
                                vertex = defined(args[0], points) ?: return null,
                                a = defined(args[1], points) ?: return null,
                                b = defined(args[2], points) ?: return null,
                            ),
                            styles,
                        ),
                    )
                }

                "dot" -> {
                    if (args.size != 1) return null
                    drawables.add(
                        GeometryDrawable(GeometryElement.Dot(defined(args[0], points) ?: return null), styles),
                    )
                }

                "label" -> {
                    if (args.size != 2 && args.size != 3) return null
                    // Unquoted tokens are never empty, so only a quoted "" can reach the
                    // empty-text check.
                    val textToken = args[1] // 允许带引号（含空格的文字），空串不准入
                    if (textToken.text.isEmpty()) return null
                    val placement = if (args.size == 3) {
                        // The placement word is lowercased before fromRaw, and an unrecognised
                        // value fails the whole line.
                        GeometryLabelPlacement.fromRaw(args[2].text.lowercase()) ?: return null
                    } else {
                        GeometryLabelPlacement.AUTO
                    }
                    drawables.add(
                        GeometryDrawable(
                            GeometryElement.Label(defined(args[0], points) ?: return null, textToken.text, placement),
                            styles,
                        ),
                    )
                }

                "tick" -> {
                    if (args.size != 2 && args.size != 3) return null
                    val tickA = defined(args[0], points) ?: return null
                    val tickB = defined(args[1], points) ?: return null
                    // A missing third argument passes null to count, which yields the default of
                    // 1.
                    val count = count(args.getOrNull(2)?.text, max = 3) ?: return null
                    drawables.add(GeometryDrawable(GeometryElement.Tick(tickA, tickB, count), styles))
                }

                "parallel" -> {
                    if (args.size != 2 && args.size != 3) return null
                    val parA = defined(args[0], points) ?: return null
                    val parB = defined(args[1], points) ?: return null
                    // Parallel marks allow at most 2, while ticks allow up to 3.
                    val count = count(args.getOrNull(2)?.text, max = 2) ?: return null
                    drawables.add(GeometryDrawable(GeometryElement.Parallel(parA, parB, count), styles))
                }

                else -> return null
            }
            // The check runs after each line, so 200 drawables are accepted and the 201st fails
            // the parse. Point lines never add to the count.
            if (drawables.size > MAX_DRAWABLES) return null
        }

        if (drawables.isEmpty()) return null // 没有图元不成图
        return GeometryFigure(points, drawables)
    }

    /**
     * 一行分词器：空白分隔；`"带 空格"` 保留为单 token（[Token.quoted]）。
     * 未闭合引号整行失效（回 null）。
     */
    private fun tokenize(line: String): List<Token>? {
        val tokens = ArrayList<Token>()
        val current = StringBuilder()
        var inQuotes = false
        for (c in line) {
            when {
                // A closing quote always emits a token, even an empty one. An opening quote first
                // flushes any unquoted text right before it. For example, a"b c" gives the tokens
                // a and "b c".
                c == '"' -> {
                    if (inQuotes) {
                        tokens.add(Token(current.toString(), quoted = true))
                        current.clear()
                    } else if (current.isNotEmpty()) {
                        tokens.add(Token(current.toString(), quoted = false))
                        current.clear()
                    }
                    inQuotes = !inQuotes
                }

                inQuotes -> current.append(c) // 引号内保留空白

                // Only space and tab separate tokens; any other whitespace inside a line stays
                // part of a token.
                c == ' ' || c == '\t' -> if (current.isNotEmpty()) {
                    tokens.add(Token(current.toString(), quoted = false))
                    current.clear()
                }

                else -> current.append(c)
            }
        }
        if (inQuotes) return null // 未闭合引号
        if (current.isNotEmpty()) tokens.add(Token(current.toString(), quoted = false))
        return tokens
    }

    /** 行尾词令判定：null = 不是词令（终止取尾）。 */
    private fun flag(token: String): GeometryStyleFlag? = when (token.lowercase()) {
        "dashed" -> GeometryStyleFlag.DASHED
        "answer" -> GeometryStyleFlag.ANSWER
        else -> null
    }

    /** 点名：ASCII 字母开头，其后只含 ASCII 字母与数字。 */
    fun isValidName(s: String): Boolean =
        s.firstOrNull()?.let { it in 'a'..'z' || it in 'A'..'Z' } == true &&
            s.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }

    /** 十进制数（可带指数）。 */
    private val DECIMAL_LITERAL = Regex("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")

    /** 十六进制浮点（如 `0x1.8p3`）。 */
    private val HEX_FLOAT_LITERAL = Regex("[+-]?0[xX][0-9a-fA-F]+(\\.[0-9a-fA-F]*)?[pP][+-]?\\d+")

    /** 只接受十进制或十六进制浮点字面量，且结果必须是有限值；否则 null。 */
    fun number(s: String): Double? =
        s.takeIf { it.matches(DECIMAL_LITERAL) || it.matches(HEX_FLOAT_LITERAL) }
            ?.toDoubleOrNull()
            ?.takeIf { it.isFinite() }

    /** 名字已在点表中定义时返回它，否则 null。 */
    private fun defined(token: Token, points: Map<String, GeometryPoint>): String? {
        val name = token.text
        // Only membership is checked, and case-sensitively; the name itself is returned. Drawables
        // therefore store names, and the figure's point table resolves them later.
        return name.takeIf { it in points }
    }

    /** 可选计数：缺省为 1，须在 1..[max] 之间，否则 null。 */
    private fun count(text: String?, max: Int): Int? {
        if (text == null) return 1
        // Non-integer text such as "2.0" fails here, and "0" or values above max fail the range
        // check.
        val n = text.toIntOrNull() ?: return null
        return n.takeIf { it in 1..max }
    }
}
