/*
 * Turns images into in-memory JPEG bytes. The Uri overload decodes an upright Bitmap through
 * decodeUpright, passes it to the Bitmap overload, then recycles it. The Bitmap overload shrinks
 * the image with scaledDimensions and encodes it. It returns null on a non-positive size, any
 * Exception or OutOfMemoryError.
 */
package com.valvonor.memorycard.core.designsystem.media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import java.io.ByteArrayOutputStream

object ImageCompressor {

    /**
     * 缩放到最长边 [maxDimension]（默认 1600px）、再按 JPEG [quality]（默认 70）重编码。
     * 不落盘，只返回字节数据。
     */
    fun compress(context: Context, uri: Uri, maxDimension: Int = 1600, quality: Int = 70): ByteArray? {
        // 先按较大上限解码，压缩在 compress(Bitmap) 里统一做，配方只有一份
        val source = decodeUpright(context, uri, maxOf(maxDimension, 2048)) ?: return null
        val result = compress(source, maxDimension, quality)
        // The source is recycled here because the Bitmap overload deliberately leaves the caller's
        // bitmap alive.
        source.recycle()
        return result
    }

    /**
     * 同一份压缩配方作用在已解码（已摆正）的 Bitmap 上：缩放 + JPEG [quality] 编码。
     * 不回收 [source]（由调用方持有它的生命周期），内部缩放产生的中间图自己回收。
     */
    fun compress(source: Bitmap, maxDimension: Int = 1600, quality: Int = 70): ByteArray? {
        return try {
            val srcWidth = source.width
            val srcHeight = source.height
            if (srcWidth <= 0 || srcHeight <= 0) return null

            val (targetWidth, targetHeight) = scaledDimensions(srcWidth, srcHeight, maxDimension)
            // A new bitmap is created only when the target is smaller. Otherwise the source is
            // encoded as is, because scaledDimensions never enlarges.
            val scaled = if (srcWidth > targetWidth || srcHeight > targetHeight) {
                Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
            } else source

            ByteArrayOutputStream().use { stream ->
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                // Only the intermediate scaled copy is recycled, never the caller's source.
                if (scaled !== source) scaled.recycle()
                stream.toByteArray()
            }
        } catch (e: Exception) {
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * 等比缩放到「最长边 ≤ maxDimension」的新尺寸；本身不超过上限则原样返回（绝不放大）。
     * @return 缩放后的 (宽, 高)。
     */
    fun scaledDimensions(srcWidth: Int, srcHeight: Int, maxDimension: Int): Pair<Int, Int> {
        val longest = maxOf(srcWidth, srcHeight)
        if (longest <= maxDimension) return srcWidth to srcHeight
        val scale = maxDimension.toDouble() / longest
        // For example, 4000x3000 with a limit of 1600 gives a scale of 0.4 and a size of
        // 1600x1200. For 5000x2 the height truncates to 0, and coerceAtLeast raises it to 1.
        return (srcWidth * scale).toInt().coerceAtLeast(1) to (srcHeight * scale).toInt().coerceAtLeast(1)
    }
}
