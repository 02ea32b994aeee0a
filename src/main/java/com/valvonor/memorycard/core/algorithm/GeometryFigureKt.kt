@file:JvmName("GeometryFigureKt")

package com.valvonor.memorycard.core.algorithm

private const val MAX_SPOKEN_ELEMENTS = 8

/**
 * Screen-reader description of a figure. Polygons, segments, circles, arcs and dots are named;
 * labels, ticks, angle marks and parallel marks are skipped. Figures with more than
 * [MAX_SPOKEN_ELEMENTS] spoken elements list only the first ones and end with an "等 N 个元素" suffix.
 */
fun GeometryFigure.accessibilityDescription(): String {
    // Order follows drawables; skipped kinds do not count toward the limit.
    val spoken =
        drawables.mapNotNull { drawable ->
            when (val element = drawable.element) {
                is GeometryElement.Polygon -> polygonPhrase(element.points)
                is GeometryElement.Segment -> "线段 ${element.a}${element.b}"
                is GeometryElement.Circle -> "圆 ${element.center}"
                is GeometryElement.Arc -> "弧 ${element.center}"
                is GeometryElement.Dot -> "点 ${element.point}"
                is GeometryElement.Label,
                is GeometryElement.Angle,
                is GeometryElement.RightAngle,
                is GeometryElement.Tick,
                is GeometryElement.Parallel,
                -> null
            }
        }
    if (spoken.isEmpty()) return "几何图形"
    // The suffix counts all spoken elements, not just the hidden ones: 10 spoken gives eight names
    // then "等 10 个元素".
    return if (spoken.size <= MAX_SPOKEN_ELEMENTS) {
        "几何图形：${spoken.joinToString("、")}"
    } else {
        "几何图形：${spoken.take(MAX_SPOKEN_ELEMENTS).joinToString("、")} 等 ${spoken.size} 个元素"
    }
}

/**
 * Names join with no separator: A, B, C gives "三角形 ABC"; other counts, including fewer than three,
 * use "N 边形".
 */
private fun polygonPhrase(names: List<String>): String {
    val name = names.joinToString("")
    return when (names.size) {
        3 -> "三角形 $name"
        4 -> "四边形 $name"
        else -> "${names.size} 边形 $name"
    }
}
