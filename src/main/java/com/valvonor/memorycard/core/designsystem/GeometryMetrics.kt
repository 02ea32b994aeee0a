/*
 * Holds the pixel sizes for geometry drawing. resolve computes them once per Density from fixed dp
 * values, so strokes, marks and spacing scale together on every screen.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * 几何绘制统一度量（像素）。像素值由 [resolve] 按当前 [Density] 从 dp 转换，
 * 保证同一套逻辑在高/低密度上等比。
 */
public data class GeometryMetrics(
    public val stroke: Float,
    public val answerStroke: Float,
    public val dotRadius: Float,
    public val angleRadius: Float,
    public val markGap: Float,
    public val tickLength: Float,
    public val rightAngleSide: Float,
    public val labelOffset: Float,
    public val margin: Float,
    public val dash: FloatArray,
) {
    public companion object {
        /**
         * Each dp value is multiplied by the density's scale factor. At density 2.0, stroke 2dp
         * becomes 4px and margin 24dp becomes 48px.
         */
        public fun resolve(density: Density): GeometryMetrics = with(density) {
            GeometryMetrics(
                stroke = 2.dp.toPx(),
                answerStroke = 2.2.dp.toPx(),
                dotRadius = 2.5.dp.toPx(),
                angleRadius = 18.dp.toPx(),
                markGap = 4.dp.toPx(),
                tickLength = 12.dp.toPx(),
                rightAngleSide = 10.dp.toPx(),
                labelOffset = 10.dp.toPx(),
                margin = 24.dp.toPx(),
                // 虚线：实段 6dp，空段 5dp
                dash = floatArrayOf(6.dp.toPx(), 5.dp.toPx()),
            )
        }
    }
}
