/*
 * Draws a solved geometry figure on a Compose canvas whose height adapts to the width it is given.
 * In the measure pass, the figure is solved at the incoming maximum width to find the height. The
 * inner Canvas then solves again at its own width and draws every drawable, answer ones last.
 * Points and circle radii go through the layout result's project and length, while angle arcs,
 * ticks, right-angle marks, arrows and labels are sized by fixed screen metrics. Any element with
 * an unknown point key or a zero-length direction is skipped without drawing.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Constraints
import com.valvonor.memorycard.core.algorithm.GeometryDrawable
import com.valvonor.memorycard.core.algorithm.GeometryElement
import com.valvonor.memorycard.core.algorithm.GeometryFigure
import com.valvonor.memorycard.core.algorithm.GeometryFigureLayout
import com.valvonor.memorycard.core.algorithm.GeometryLabelPlacement
import com.valvonor.memorycard.core.algorithm.GeometryLayoutResult
import com.valvonor.memorycard.core.algorithm.GeometryPoint
import com.valvonor.memorycard.core.algorithm.GeometryStyleFlag
import com.valvonor.memorycard.core.algorithm.accessibilityDescription
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 几何示意图渲染。
 *
 * 坐标求解由 core:algorithm 的 [GeometryFigureLayout] 负责；本文件只把求解结果投到屏幕：
 * 外层自适应高度的 Layout 提供真实画布宽度，内层 Canvas 在该宽度上用同一 [GeometryLayoutResult]
 * 取点并作图。圆的半径用 layout.length() 映射到屏幕空间，
 * 角度以 layout.project 后的真实屏幕方向计算。文字标注与直角角标使用屏幕空间量（不随坐标拉伸）。
 */
@Composable
fun GeometryFigureView(
    figure: GeometryFigure,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    val density = LocalDensity.current
    // Metrics depend only on density, so they are rebuilt only when density changes.
    val metrics = remember(density) { GeometryMetrics.resolve(density) }
    val textMeasurer = rememberTextMeasurer()
    // Keyed on figure, so the description is rebuilt only for a new figure; clearAndSetSemantics
    // below exposes this one string in place of the canvas's own semantics.
    val semanticsDescription = remember(figure) { figure.accessibilityDescription() }

    Layout(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { contentDescription = semanticsDescription },
        content = {
            Canvas(modifier = Modifier.fillMaxWidth()) {
                // This is solved against the width the canvas actually got; if solve returns null
                // nothing is drawn, although the measure pass still reserves twice the margin as
                // height.
                val layout = GeometryFigureLayout.solve(figure, size.width.toDouble(), metrics.margin.toDouble()) ?: return@Canvas
                // Computed once per draw and shared by every AUTO label.
                val centroid = layout.projectedCentroid(figure)
                // 答案笔触画在辅助线之上
                val drawOrder = figure.drawables.filterNot { GeometryStyleFlag.ANSWER in it.style } +
                    figure.drawables.filter { GeometryStyleFlag.ANSWER in it.style }
                // Each filter keeps the original list order within its group, so non-answer
                // drawables keep their relative stacking.
                drawOrder.forEach { drawable ->
                    drawGeometryElement(
                        drawable = drawable,
                        figure = figure,
                        layout = layout,
                        metrics = metrics,
                        colors = colors,
                        textMeasurer = textMeasurer,
                        centroid = centroid,
                    )
                }
            }
        },
    ) { measurables, constraints ->
        val width = constraints.maxWidth
        // The height is only known after solving at this width, so measuring repeats the solve
        // that the Canvas does when drawing.
        val layout = GeometryFigureLayout.solve(figure, width.toDouble(), metrics.margin.toDouble())
        // A negative height is clamped to zero; a failed solve falls back to twice the margin,
        // e.g. a 16 px margin gives 32 px.
        val height = layout?.height?.roundToInt()?.coerceAtLeast(0)
            ?: (metrics.margin * 2).roundToInt()
        // The canvas is forced to exactly this size, so its size.width matches the width solved
        // here.
        val placeable = measurables.first().measure(Constraints.fixed(width, height))
        layout(constraints.maxWidth, height) { placeable.place(0, 0) }
    }
}

/** 已投影的真实画面重心（AUTO 标签方向的参照）。 */
private fun GeometryLayoutResult.projectedCentroid(figure: GeometryFigure): Offset? {
    // The centroid is the plain average of every referenced point after projection; sums are taken
    // in Double before the division.
    val projected = GeometryFigureLayout.referencedPoints(figure).map { project(it.x, it.y) }
    // With no referenced points there is no centroid, and AUTO labels fall back to pointing up.
    if (projected.isEmpty()) return null
    return Offset(
        (projected.sumOf { it.first.toDouble() } / projected.size).toFloat(),
        (projected.sumOf { it.second.toDouble() } / projected.size).toFloat(),
    )
}

private fun unitVector(from: Offset, to: Offset): Offset? {
    val dx = to.x - from.x
    val dy = to.y - from.y
    val length = sqrt(dx * dx + dy * dy)
    // Points closer than 1e-4 px give no usable direction; callers treat null as a reason to skip
    // the mark.
    if (length <= 1e-4f) return null
    return Offset(dx / length, dy / length)
}

/**
 * Screen y grows downward, so positive angles turn clockwise on screen.
 */
private fun angleOf(from: Offset, to: Offset): Double =
    atan2((to.y - from.y).toDouble(), (to.x - from.x).toDouble())

private fun GeometryFigure.elementPoint(layout: GeometryLayoutResult, key: String): Offset? {
    // An unknown key yields null, which every element branch uses to return early and draw
    // nothing.
    val point = points[key] ?: return null
    val projected = layout.project(point.x, point.y)
    return Offset(projected.first.toFloat(), projected.second.toFloat())
}

private fun DrawScope.drawGeometryElement(
    drawable: GeometryDrawable,
    figure: GeometryFigure,
    layout: GeometryLayoutResult,
    metrics: GeometryMetrics,
    colors: ValvonorColors,
    textMeasurer: TextMeasurer,
    centroid: Offset?,
) {
    val isAnswer = GeometryStyleFlag.ANSWER in drawable.style
    val isDashed = GeometryStyleFlag.DASHED in drawable.style
    val color = if (isAnswer) colors.primary else colors.ink
    val strokeWidth = if (isAnswer) metrics.answerStroke else metrics.stroke
    // Only stroke and the segment line use the dash; fineStroke, dots and ticks stay solid even on
    // DASHED drawables.
    val dash = if (isDashed) PathEffect.dashPathEffect(metrics.dash) else null
    val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round, pathEffect = dash)
    val fineStroke = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)

    when (val element = drawable.element) {
        is GeometryElement.Dot -> {
            val point = figure.elementPoint(layout, element.point) ?: return
            drawCircle(color = color, radius = metrics.dotRadius, center = point)
        }
        is GeometryElement.Segment -> {
            val from = figure.elementPoint(layout, element.a) ?: return
            val to = figure.elementPoint(layout, element.b) ?: return
            drawLine(color = color, start = from, end = to, strokeWidth = strokeWidth, cap = StrokeCap.Round, pathEffect = dash)
        }
        is GeometryElement.Polygon -> {
            val vertices = element.points.mapNotNull { figure.elementPoint(layout, it) }
            // Unresolved keys are dropped rather than failing, so a polygon can be drawn with
            // fewer vertices than listed; fewer than three resolved vertices draws nothing.
            if (vertices.size < 3) return
            val path = Path().apply {
                moveTo(vertices[0].x, vertices[0].y)
                vertices.drop(1).forEach { lineTo(it.x, it.y) }
                close()
            }
            drawPath(path = path, color = color, style = stroke)
        }
        is GeometryElement.Circle -> {
            val center = figure.elementPoint(layout, element.center) ?: return
            drawCircle(color = color, radius = layout.length(element.radius).toFloat(), center = center, style = stroke)
            // Besides the outline, a filled dot marks the centre.
            drawCircle(color = color, radius = metrics.dotRadius, center = center)
        }
        is GeometryElement.Arc -> {
            // The raw author-space point is taken here, not a projected one, because authorArcPath
            // samples in author coordinates and projects each sample, so an unevenly scaled layout
            // still bends the arc correctly.
            val centerPoint = figure.points[element.center] ?: return
            drawPath(
                path = authorArcPath(centerPoint, element.radius, element.from, element.to, layout),
                color = color,
                style = stroke,
            )
        }
        is GeometryElement.Angle -> {
            val vertex = figure.elementPoint(layout, element.vertex) ?: return
            val armA = figure.elementPoint(layout, element.from) ?: return
            val armB = figure.elementPoint(layout, element.to) ?: return
            // These two checks only reject zero-length arms; the vectors are discarded and the arc
            // is built from angles instead.
            unitVector(vertex, armA) ?: return
            unitVector(vertex, armB) ?: return
            val start = angleOf(vertex, armA)
            // The sweep always takes the shorter way round: a start at 170° and an end at -170°
            // give +20°, not -340°.
            val minorEnd = start + minorDelta(start, angleOf(vertex, armB))
            repeat(element.count) { index ->
                // 多个相等角：同心弧，每层半径加大 markGap
                val radius = metrics.angleRadius + index * metrics.markGap
                drawPath(path = screenArcPath(vertex, radius, start, minorEnd), color = color, style = stroke)
            }
        }
        is GeometryElement.RightAngle -> {
            val vertex = figure.elementPoint(layout, element.vertex) ?: return
            val unitA = unitVector(vertex, figure.elementPoint(layout, element.a) ?: return) ?: return
            val unitB = unitVector(vertex, figure.elementPoint(layout, element.b) ?: return) ?: return
            val side = metrics.rightAngleSide
            val p1 = Offset(vertex.x + unitA.x * side, vertex.y + unitA.y * side)
            // p2 is the corner away from the vertex, the sum of both scaled arms; the mark is a
            // true square only when the arms are perpendicular on screen.
            val p2 = Offset(vertex.x + (unitA.x + unitB.x) * side, vertex.y + (unitA.y + unitB.y) * side)
            val p3 = Offset(vertex.x + unitB.x * side, vertex.y + unitB.y * side)
            // The path is left open, p1→p2→p3, so only the two sides away from the vertex are
            // stroked.
            drawPath(path = Path().apply { moveTo(p1.x, p1.y); lineTo(p2.x, p2.y); lineTo(p3.x, p3.y) }, color = color, style = stroke)
        }
        is GeometryElement.Tick -> {
            val fromP = figure.elementPoint(layout, element.a) ?: return
            val toP = figure.elementPoint(layout, element.b) ?: return
            val unit = unitVector(fromP, toP) ?: return
            // The normal is the unit vector turned 90°, so each tick crosses the segment at a
            // right angle.
            val normal = Offset(-unit.y, unit.x)
            val mid = Offset((fromP.x + toP.x) / 2f, (fromP.y + toP.y) / 2f)
            val half = metrics.tickLength / 2f
            repeat(element.count) { index ->
                val offset = (index - (element.count - 1) / 2f) * metrics.markGap
                val anchor = Offset(mid.x + unit.x * offset, mid.y + unit.y * offset)
                drawLine(
                    color = color,
                    start = Offset(anchor.x - normal.x * half, anchor.y - normal.y * half),
                    end = Offset(anchor.x + normal.x * half, anchor.y + normal.y * half),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
            }
        }
        is GeometryElement.Parallel -> {
            val fromP = figure.elementPoint(layout, element.a) ?: return
            val toP = figure.elementPoint(layout, element.b) ?: return
            val unit = unitVector(fromP, toP) ?: return
            val normal = Offset(-unit.y, unit.x)
            val mid = Offset((fromP.x + toP.x) / 2f, (fromP.y + toP.y) / 2f)
            val half = metrics.tickLength * 0.45f
            repeat(element.count) { index ->
                val offset = (index - (element.count - 1) / 2f) * metrics.markGap
                val anchor = Offset(mid.x + unit.x * offset, mid.y + unit.y * offset)
                // Both arms sit behind the anchor along the segment, one on each side of it, so
                // each chevron points from a toward b.
                val top = Offset(anchor.x - (unit.x + normal.x) * half, anchor.y - (unit.y + normal.y) * half)
                val bottom = Offset(anchor.x - (unit.x - normal.x) * half, anchor.y - (unit.y - normal.y) * half)
                drawPath(
                    path = Path().apply { moveTo(top.x, top.y); lineTo(anchor.x, anchor.y); lineTo(bottom.x, bottom.y) },
                    color = color,
                    style = fineStroke,
                )
            }
        }
        is GeometryElement.Label -> {
            val anchor = figure.elementPoint(layout, element.point) ?: return
            val direction = labelDirection(element.placement, anchor, centroid)
            val style = TextStyle(color = color, fontSize = GeometryLabelFontSize, fontWeight = FontWeight.SemiBold)
            val measured = textMeasurer.measure(element.text, style)
            // 按方向的两轴分量对齐，使文字落在锚点的该方向一侧
            val alignX = 0.5f - 0.5f * direction.x
            val alignY = 0.5f - 0.5f * direction.y
            val textCenter = Offset(
                anchor.x + direction.x * metrics.labelOffset,
                anchor.y + direction.y * metrics.labelOffset,
            )
            drawText(
                textLayoutResult = measured,
                topLeft = Offset(textCenter.x - alignX * measured.size.width, textCenter.y - alignY * measured.size.height),
            )
        }
    }
}

/** 沿作者坐标中的真实角度采样，再逐点投影到屏幕。 */
private fun authorArcPath(
    center: GeometryPoint,
    radius: Double,
    from: Double,
    to: Double,
    layout: GeometryLayoutResult,
): Path = Path().apply {
    val delta = to - from
    val stepDegrees = 3.0
    // The arc is sampled about every 3 degrees with at least 12 segments, e.g. a 90° sweep gives
    // 30 and a 20° sweep gives 12; the sign of delta keeps the from→to direction, and sweeps are
    // not normalised.
    val segments = ceil(abs(delta) / stepDegrees).toInt().coerceAtLeast(12)
    repeat(segments + 1) { index ->
        val angle = (from + delta * index / segments) * PI / 180.0
        val x = center.x + cos(angle) * radius
        val y = center.y + sin(angle) * radius
        val projected = layout.project(x, y)
        val screen = Offset(projected.first.toFloat(), projected.second.toFloat())
        if (index == 0) moveTo(screen.x, screen.y) else lineTo(screen.x, screen.y)
    }
}

/** 屏幕空间细分弧：仅用于角标。 */
private fun screenArcPath(center: Offset, radius: Float, from: Double, to: Double): Path = Path().apply {
    // There are always 24 segments whatever the sweep, which is enough for small angle marks.
    val segments = 24
    repeat(segments + 1) { index ->
        val angle = from + (to - from) * index / segments
        val x = center.x + cos(angle).toFloat() * radius
        val y = center.y + sin(angle).toFloat() * radius
        if (index == 0) moveTo(x, y) else lineTo(x, y)
    }
}

/** 标签摆放方向（单位向量，屏幕 y 轴向下）。 */
private fun labelDirection(placement: GeometryLabelPlacement, anchor: Offset, centroid: Offset?): Offset {
    // This is about 1/√2, so the diagonal directions are unit length like the axis ones.
    val diagonal = 0.7071f
    return when (placement) {
        GeometryLabelPlacement.ABOVE -> Offset(0f, -1f)
        GeometryLabelPlacement.BELOW -> Offset(0f, 1f)
        GeometryLabelPlacement.LEFT -> Offset(-1f, 0f)
        GeometryLabelPlacement.RIGHT -> Offset(1f, 0f)
        GeometryLabelPlacement.ABOVE_LEFT -> Offset(-diagonal, -diagonal)
        GeometryLabelPlacement.ABOVE_RIGHT -> Offset(diagonal, -diagonal)
        GeometryLabelPlacement.BELOW_LEFT -> Offset(-diagonal, diagonal)
        GeometryLabelPlacement.BELOW_RIGHT -> Offset(diagonal, diagonal)
        GeometryLabelPlacement.AUTO -> {
            // AUTO pushes the label from the centroid out through the anchor; with no centroid, or
            // an anchor on the centroid, the label goes above.
            if (centroid == null) Offset(0f, -1f) else unitVector(centroid, anchor) ?: Offset(0f, -1f)
        }
    }
}

/** 两角之差归一到 (-π, π]，即从 a1 转到 a2 的较小转角。 */
private fun minorDelta(a1: Double, a2: Double): Double {
    // The two loops bring delta into (-π, π]: exactly π stays, and -π becomes π.
    var delta = a2 - a1
    while (delta <= -PI) delta += 2 * PI
    while (delta > PI) delta -= 2 * PI
    return delta
}
