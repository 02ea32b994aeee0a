/*
 * Holds the scale and offsets that map graph coordinates to pixels, flipping Y so that a larger
 * graph y lands higher on screen.
 */
package com.valvonor.memorycard.core.algorithm

/** 布局结果。*/
data class GeometryLayoutResult(
    val scale: Double,
    val originX: Double,
    val originY: Double,
    val minX: Double,
    val maxY: Double,
    val width: Double,
    val height: Double,
) {
    /** 由图坐标算像素坐标（Y 轴翻转）。*/
    fun project(x: Double, y: Double): Pair<Double, Double> =
        (originX + (x - minX) * scale) to (originY + (maxY - y) * scale)

    /**
     * Projects a point by its coordinates; for example, with minX 0, maxY 10, scale 2 and origin
     * (0,0), (3,10) maps to (6,0) and (3,0) maps to (6,20).
     */
    fun project(p: GeometryPoint): Pair<Double, Double> = project(p.x, p.y)

    /** 图长度转像素（只缩放不翻转）。*/
    fun length(v: Double): Double = v * scale
}
