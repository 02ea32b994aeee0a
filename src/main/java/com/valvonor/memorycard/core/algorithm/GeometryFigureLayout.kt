/*
 * Fits a parsed geometry figure into an answer box of a given width. solve calls bounds, and
 * bounds calls referencedPoints. referencedPoints gathers the points the drawables name, and
 * bounds widens their box with circle extents and sampled arc points. solve then scales that box
 * uniformly and centers it horizontally. No state is shared beyond the figure passed in, and
 * unresolvable or degenerate input makes bounds or solve return null instead of a partial layout.
 */
package com.valvonor.memorycard.core.algorithm

import kotlin.math.cos
import kotlin.math.sin

/**
 * [GeometryFigure] 的布局求解：把图形的坐标包围盒等比缩放后居中放进作答框。
 */
object GeometryFigureLayout {

    /** 图框高度相对可用宽度的上限倍数。 */
    const val MAX_ASPECT: Double = 1.3

    /** 弧包围盒采样的分段数（采样点含首尾共 ARC_BOUNDS_SAMPLES + 1 个）。 */
    private const val ARC_BOUNDS_SAMPLES = 64

    /**
     * 所有图元引用的点名按出现顺序去重后解析出的点；点表中没有的名字跳过，
     * 点表中定义了却没有被任何图元引用的点不计入。
     */
    fun referencedPoints(figure: GeometryFigure): List<GeometryPoint> {
        val points = figure.points
        val names = ArrayList<String>()
        // Each element kind adds its point names in declaration order. Circle and Arc add only
        // their center, so bounds works out their extent separately.
        for (drawable in figure.drawables) {
            when (val e = drawable.element) {
                is GeometryElement.Dot -> names.add(e.point)
                is GeometryElement.Segment -> {
                    names.add(e.a)
                    names.add(e.b)
                }
                is GeometryElement.Polygon -> names.addAll(e.points)
                is GeometryElement.Circle -> names.add(e.center)
                is GeometryElement.Arc -> names.add(e.center)
                is GeometryElement.Angle -> {
                    names.add(e.from)
                    names.add(e.vertex)
                    names.add(e.to)
                }
                is GeometryElement.RightAngle -> {
                    names.add(e.vertex)
                    names.add(e.a)
                    names.add(e.b)
                }
                is GeometryElement.Tick -> {
                    names.add(e.a)
                    names.add(e.b)
                }
                is GeometryElement.Parallel -> {
                    names.add(e.a)
                    names.add(e.b)
                }
                is GeometryElement.Label -> names.add(e.point)
            }
        }
        // 去重（保序）后再逐个解析：同一点被多个图元引用时只计一次。
        val seen = LinkedHashSet<String>()
        // filter runs before mapNotNull, so an unresolved name still marks itself as seen. For
        // names A, B, A where B is missing from the table, the result is just [A].
        return names
            .filter { seen.add(it) }
            .mapNotNull { points[it] }
    }

    /** 坐标包围盒。 */
    data class Bounds(val minX: Double, val minY: Double, val maxX: Double, val maxY: Double)

    /**
     * 图形的坐标包围盒。
     *
     * 范围 = [referencedPoints] ∪ 圆的外接框 ∪ 弧的采样点（以 [ARC_BOUNDS_SAMPLES] 分段采样）。
     * 没有任何坐标可算、或结果不是有限值时返回 null。
     */
    fun bounds(figure: GeometryFigure): Bounds? {
        var minX = Double.POSITIVE_INFINITY
        var minY = Double.POSITIVE_INFINITY
        var maxX = Double.NEGATIVE_INFINITY
        var maxY = Double.NEGATIVE_INFINITY
        fun include(x: Double, y: Double) {
            if (x < minX) minX = x
            if (x > maxX) maxX = x
            if (y < minY) minY = y
            if (y > maxY) maxY = y
        }

        for (p in referencedPoints(figure)) include(p.x, p.y)

        // 圆 / 弧：圆心在点表中解析不出时该图元无坐标可算，跳过。
        for (d in figure.drawables) {
            when (val e = d.element) {
                is GeometryElement.Circle -> {
                    val c = figure.points[e.center] ?: continue
                    // Two opposite corners of the circle's axis-aligned square are enough. For
                    // example, center (1, 2) with radius 0.5 spans x 0.5..1.5 and y 1.5..2.5.
                    include(c.x - e.radius, c.y - e.radius)
                    include(c.x + e.radius, c.y + e.radius)
                }
                is GeometryElement.Arc -> {
                    val c = figure.points[e.center] ?: continue
                    for (i in 0..ARC_BOUNDS_SAMPLES) {
                        // from and to are treated as degrees and interpolated linearly with both
                        // ends included, so 0 to 90 samples every 90/64 degrees. When to is less
                        // than from, the sweep runs backwards, and no wrap-around is applied.
                        val theta = (e.from + (e.to - e.from) * i / ARC_BOUNDS_SAMPLES.toDouble()) * Math.PI / 180
                        include(c.x + e.radius * cos(theta), c.y + e.radius * sin(theta))
                    }
                }
                else -> Unit
            }
        }
        // 没有坐标时仍为 ±Infinity，坐标本身溢出时同样非有限：都按不可解处理。
        return if (
            minX.isFinite() && maxX.isFinite() &&
            minY.isFinite() && maxY.isFinite()
        ) {
            Bounds(minX, minY, maxX, maxY)
        } else null
    }

    /**
     * 把图形的包围盒等比缩放进可用宽 [availableWidth]、内边距 [margin]，水平居中。
     *
     * 缩放受两个上限约束，取较小者：水平方向撑满 `availableWidth − 2 × margin`；垂直方向
     * 图框高度不超过 `availableWidth × MAX_ASPECT`。缩放因子无穷或非正时退化为 1。
     * [availableWidth] 非有限、[margin] 为负或 NaN、内容宽度不为正、或图形无包围盒时返回 null。
     */
    fun solve(figure: GeometryFigure, availableWidth: Double, margin: Double): GeometryLayoutResult? {
        if (!availableWidth.isFinite()) return null
        if (!(margin >= 0)) return null // 负值与 NaN 都不可解

        val contentW = availableWidth - 2 * margin
        if (contentW <= 0) return null
        val b = bounds(figure) ?: return null

        val bw = b.maxX - b.minX
        val bh = b.maxY - b.minY
        val r = if (bw > 0) contentW / bw else Double.POSITIVE_INFINITY               // 水平：撑满
        // The height cap includes both margins, so the frame height bh × s + 2 × margin can reach
        // MAX_ASPECT × availableWidth. Because contentW > 0, this numerator is always positive.
        // Example: width 100, margin 10 and a box 10 wide and 20 tall give r = 80 / 10 = 8 and t =
        // (130 − 20) / 20 = 5.5, so s = 5.5.
        val t = if (bh > 0) (MAX_ASPECT * availableWidth - 2 * margin) / bh else Double.POSITIVE_INFINITY  // 垂直：框高上限
        // 单点等无尺寸图形两个上限都是无穷，退化为单位比例。
        val s = minOf(r, t).let { if (!it.isFinite() || it <= 0) 1.0 else it }
        // The box's minX and maxY are passed as its reference corner. In the example above, the
        // horizontal offset is 10 + (80 − 55) / 2 = 22.5 and the frame height is 20 × 5.5 + 20 =
        // 130.
        return GeometryLayoutResult(
            s,
            margin + (contentW - bw * s) / 2, // 水平居中
            margin,
            b.minX,
            b.maxY,
            availableWidth,
            bh * s + 2 * margin,
        )
    }
}
