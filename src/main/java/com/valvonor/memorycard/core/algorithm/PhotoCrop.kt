/*
 * Converts between a crop frame in screen pixels and the source-image pixel rectangle it covers,
 * and adjusts that frame. fittedRect gives where a Fit-scaled image sits in its container.
 * sourceRect maps a frame against that displayed rect to pixels. clampMove, resize and
 * centeredSquare keep the frame inside a bounds rect. All functions are stateless, and each call
 * takes its rects as arguments.
 */
package com.valvonor.memorycard.core.algorithm

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 图片裁框算法（纯数学）：把「取景框（屏幕坐标）」换算成「该裁取的源像素矩形」，
 * 以及取景框的平移夹取、四角缩放与默认居中正方形。
 *
 * 坐标约定：全部用屏幕像素 [CropRect]。
 */
object PhotoCrop {

    /** ContentScale.Fit：把图片在容器里等比居中（可能留双边黑条）的呈现矩形。 */
    fun fittedRect(imageW: Float, imageH: Float, containerW: Float, containerH: Float): CropRect {
        // Any non-positive size returns an empty rect at the origin rather than dividing by zero.
        if (imageW <= 0f || imageH <= 0f || containerW <= 0f || containerH <= 0f)
            return CropRect(0f, 0f, 0f, 0f)
        // The smaller ratio makes both sides fit. For example, a 400x200 image in a 300x300
        // container gives scale 0.75, a 300x150 rect, left 0 and top 75.
        val scale = minOf(containerW / imageW, containerH / imageH)
        val w = imageW * scale
        val h = imageH * scale
        return CropRect((containerW - w) / 2f, (containerH - h) / 2f, w, h)
    }

    /**
     * 把屏幕取景框换算成源图像素矩形（整数化、越界回夹）。
     */
    fun sourceRect(imagePixelW: Int, imagePixelH: Int, displayed: CropRect, frame: CropRect): PixelRect {
        if (imagePixelW <= 0 || imagePixelH <= 0 || displayed.width <= 0f || displayed.height <= 0f)
            // Degenerate input falls back to a rect at 0,0 that is at least 1x1.
            return PixelRect(0, 0, imagePixelW.coerceAtLeast(1), imagePixelH.coerceAtLeast(1))

        // This is source pixels per screen pixel; for example, 1200 px shown 300 wide gives 4.
        val scaleX = imagePixelW / displayed.width
        val scaleY = imagePixelH / displayed.height

        // Frame edges are clamped to the displayed image, so letterbox bars never map to pixels.
        val fl = frame.left.coerceIn(displayed.left, displayed.right)
        val ft = frame.top.coerceIn(displayed.top, displayed.bottom)
        val fr = frame.right.coerceIn(displayed.left, displayed.right)
        val fb = frame.bottom.coerceIn(displayed.top, displayed.bottom)

        // For example, a frame 50 screen px inside the left edge at scale 4 gives pl = 200, capped
        // at the last pixel index.
        val pl = ((fl - displayed.left) * scaleX).roundToInt().coerceIn(0, imagePixelW - 1)
        val pt = ((ft - displayed.top) * scaleY).roundToInt().coerceIn(0, imagePixelH - 1)
        var pw = ((fr - fl) * scaleX).roundToInt().coerceAtLeast(1)
        var ph = ((fb - ft) * scaleY).roundToInt().coerceAtLeast(1)
        // Width is trimmed so the rect ends at the image edge; pl = 1199 with pw = 3 on a
        // 1200-wide image leaves pw = 1.
        if (pl + pw > imagePixelW) pw = imagePixelW - pl
        if (pt + ph > imagePixelH) ph = imagePixelH - pt
        return PixelRect(pl, pt, pw.coerceAtLeast(1), ph.coerceAtLeast(1))
    }

    /** 平移：把取景框夹回 bounds 内（尺寸超出 bounds 时收缩到 bounds 尺寸）。 */
    fun clampMove(frame: CropRect, bounds: CropRect): CropRect {
        // Capping the size first keeps each clamp range below non-empty.
        val w = frame.width.coerceAtMost(bounds.width)
        val h = frame.height.coerceAtMost(bounds.height)
        val left = frame.left.coerceIn(bounds.left, bounds.right - w)
        val top = frame.top.coerceIn(bounds.top, bounds.bottom - h)
        return CropRect(left, top, w, h)
    }

    /**
     * 缩放：拖动角 [corner]（其对角固定），目标点为 (dragX,dragY)，先夹回 bounds 内；[square] 为真时锁定为正方形。
     * 边长小于 [minSide] 时保持 [base] 不变。
     */
    fun resize(
        base: CropRect,
        corner: CropCorner,
        dragX: Float,
        dragY: Float,
        bounds: CropRect,
        minSide: Float,
        square: Boolean,
    ): CropRect {
        // The corner opposite the dragged one stays fixed.
        val (fx, fy) = when (corner) {
            CropCorner.TOP_LEFT -> base.right to base.bottom
            CropCorner.TOP_RIGHT -> base.left to base.bottom
            CropCorner.BOTTOM_LEFT -> base.right to base.top
            CropCorner.BOTTOM_RIGHT -> base.left to base.top
        }
        val dx = dragX.coerceIn(bounds.left, bounds.right)
        val dy = dragY.coerceIn(bounds.top, bounds.bottom)
        if (square) {
            // The side is the shorter span. With a fixed point at (100,100) and a drag to
            // (250,180), the side is 80, giving the rect (100,100,80,80).
            val side = minOf(abs(fx - dx), abs(fy - dy))
            // A frame under minSide keeps base, so dragging stops the frame shrinking instead of
            // collapsing it.
            if (side < minSide) return base
            // The frame grows from the fixed corner toward the drag, so crossing that corner flips
            // the frame.
            val nx = if (dx >= fx) fx + side else fx - side
            val ny = if (dy >= fy) fy + side else fy - side
            val left = minOf(fx, nx)
            val top = minOf(fy, ny)
            return CropRect(left, top, side, side)
        } else {
            val w = abs(fx - dx)
            val h = abs(fy - dy)
            // If either side is too small, the whole drag is rejected.
            if (w < minSide || h < minSide) return base
            return CropRect(minOf(fx, dx), minOf(fy, dy), w, h)
        }
    }

    /** 默认正方形取景框：在 bounds 内居中、边长=短边。 */
    fun centeredSquare(bounds: CropRect): CropRect {
        // For example, bounds 0,0,300,150 give side 150, left 75 and top 0.
        val side = minOf(bounds.width, bounds.height)
        return CropRect(bounds.left + (bounds.width - side) / 2f, bounds.top + (bounds.height - side) / 2f, side, side)
    }
}
