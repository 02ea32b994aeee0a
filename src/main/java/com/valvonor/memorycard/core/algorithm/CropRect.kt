package com.valvonor.memorycard.core.algorithm

/** 屏幕像素矩形：左上角 + 宽高。 */
data class CropRect(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float,
) {
    val right: Float get() = left + width
    val bottom: Float get() = top + height
}

/** 源图像素矩形：左上角 (x, y) + 宽高，可直接交给 Bitmap.createBitmap。 */
data class PixelRect(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)

/** 放大后相片的平移量（相对居中位置）。 */
data class PanOffset(
    val x: Float,
    val y: Float,
)
