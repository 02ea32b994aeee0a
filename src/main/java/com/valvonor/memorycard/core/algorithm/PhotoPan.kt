/*
 * Keeps a scaled photo covering its viewport while panning: clamp gets a per-axis bound from
 * maxOffset and coerces each drag offset into it.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 照片的缩放与平移几何。
 *
 * 放大后相片内容尺寸为 `contentSide * scale`，裁剪只需要内容边长 + 视区边长 + scale。
 */
object PhotoPan {

    /**
     * 某一轴允许的最大平移距离（居中时两侧各可移动的量），内容不超出视区时为 0。
     */
    fun maxOffset(contentSide: Float, viewportSide: Float, scale: Float): Float {
        // Example: content 300, scale 2 and viewport 400 give (600 - 400) / 2 = 100 per side.
        val maxOffset = (contentSide * scale - viewportSide) / 2f
        // A negative value would make coerceIn's range invalid, so smaller content is pinned at 0.
        return maxOffset.coerceAtLeast(0f)
    }

    /**
     * clamp 一个拖动偏移，保证放大后相片仍覆盖视区。宽与高分别计算，因为框可能不是正方形。
     */
    fun clamp(
        x: Float,
        y: Float,
        contentW: Float,
        contentH: Float,
        viewportW: Float,
        viewportH: Float,
        scale: Float,
    ): PanOffset {
        val maxX = maxOffset(contentW, viewportW, scale)
        val maxY = maxOffset(contentH, viewportH, scale)
        return PanOffset(
            x.coerceIn(-maxX, maxX),
            y.coerceIn(-maxY, maxY),
        )
    }
}
