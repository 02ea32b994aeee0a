/*
 * Draws two mastery charts on a Compose Canvas, each exposing the caller's content description to
 * accessibility services. The stacked area chart turns each composition point into running totals
 * and fills three bands, each band's bottom edge being the previous band's top. The bar-line chart
 * draws review-load bars in equal slots and overlays retention rates on the same slot centers.
 * Both scale values against the series maximum, clamped to at least 1 so an all-zero series does
 * not divide by zero.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.algorithm.MasteryStats
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

@Composable
fun StackedAreaChart(
    points: List<MasteryStats.CompositionPoint>,
    modifier: Modifier = Modifier,
    contentDescription: String,
) {
    val colors = ValvonorTheme.colors
    Canvas(modifier.semantics { this.contentDescription = contentDescription }) {
        if (points.isEmpty()) return@Canvas
        val count = points.size
        val max = points.maxOf { it.mastered + it.maintaining + it.newlyLearned }.coerceAtLeast(1)
        val steps = (count - 1).coerceAtLeast(1)
        // A single point is centered; otherwise points span edge to edge, so with 5 points steps
        // is 4 and x runs 0, w/4, w/2, 3w/4, w.
        fun xAt(i: Int) = if (count == 1) size.width / 2f else size.width * i / steps
        fun yAt(v: Int) = size.height * (1f - v.toFloat() / max)
        fun layer(bottom: List<Int>?, top: List<Int>): Path = Path().apply {
            moveTo(xAt(0), yAt(top[0]))
            for (i in 1 until count) lineTo(xAt(i), yAt(top[i]))
            // Walks back along the lower edge right to left so the path closes into a filled band;
            // a null bottom uses 0, the chart's baseline.
            for (i in count - 1 downTo 0) lineTo(xAt(i), yAt(bottom?.get(i) ?: 0))
            close()
        }

        // Running totals stack the bands: mastered 3, maintaining 2, newlyLearned 1 gives tops 3,
        // 5 and 6.
        val m = points.map { it.mastered }
        val mm = points.map { it.mastered + it.maintaining }
        val mt = points.map { it.mastered + it.maintaining + it.newlyLearned }
        drawPath(layer(null, m), colors.primary)
        drawPath(layer(m, mm), colors.sky)
        drawPath(layer(mm, mt), colors.grass)
    }
}

@Composable
fun BarLineChart(
    load: List<MasteryStats.LoadPoint>,
    retention: List<MasteryStats.RetentionPoint>,
    modifier: Modifier = Modifier,
    contentDescription: String,
) {
    val colors = ValvonorTheme.colors
    Canvas(modifier.semantics { this.contentDescription = contentDescription }) {
        if (load.isEmpty()) return@Canvas
        val count = load.size
        val maxReviews = load.maxOf { it.reviews }.coerceAtLeast(1)
        // Slot centers: with 4 points the first bar sits at w/8 and the last at 7w/8.
        fun xAt(i: Int) = size.width * (i + 0.5f) / count

        // Bars fill 60% of their slot, leaving gaps between neighbours.
        val barWidth = size.width / count * 0.6f
        load.forEachIndexed { i, p ->
            val h = size.height * p.reviews / maxReviews
            drawRect(
                color = colors.sky.copy(alpha = 0.45f),
                topLeft = Offset(xAt(i) - barWidth / 2f, size.height - h),
                size = Size(barWidth, h),
            )
        }
        // Rate 1.0 maps to the top edge and 0.0 to the bottom.
        fun yForRate(rate: Double) = size.height * (1f - rate.toFloat())
        var i = 0
        while (i < retention.size) {
            // Null rates leave a gap in the line instead of bridging across it.
            if (retention[i].rate == null) {
                i++
                continue
            }
            // Each unbroken run of known rates is drawn as its own line segment.
            val linePath = Path()
            var started = false
            while (i < retention.size && retention[i].rate != null) {
                val rate = retention[i].rate!!
                val x = xAt(i)
                val y = yForRate(rate)
                if (!started) {
                    linePath.moveTo(x, y)
                    started = true
                } else {
                    linePath.lineTo(x, y)
                }
                i++
            }
            drawPath(linePath, colors.primary, style = Stroke(width = 2.dp.toPx()))
        }
    }
}
