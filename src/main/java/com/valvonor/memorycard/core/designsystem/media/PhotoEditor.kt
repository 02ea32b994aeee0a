/*
 * Shows a bitmap inside a padded black stage, lays a movable and resizable crop frame over it, and
 * returns the cropped bitmap. A LaunchedEffect keyed on the working bitmap and stage size computes
 * where the image is drawn and resets the frame. Pointer gestures then rewrite the frame through
 * PhotoCrop.resize or PhotoCrop.clampMove, and the Canvas redraws the image, a dimmed layer with a
 * cleared hole, an outline and corner handles. Rotating replaces the working bitmap, which
 * triggers the reset again; confirming maps the frame back to source pixels with
 * PhotoCrop.sourceRect before calling onDone.
 */
package com.valvonor.memorycard.core.designsystem.media

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.CropCorner
import com.valvonor.memorycard.core.algorithm.CropRect
import com.valvonor.memorycard.core.algorithm.PhotoCrop
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.LocalAppHaptics
import com.valvonor.memorycard.core.designsystem.R

import kotlin.math.hypot

/**
 * Side length of each square corner handle as drawn; it is only visual and does not set the touch
 * area.
 */
private val HandleVisual = 18.dp
/**
 * Largest distance from a frame corner at which a touch down still grabs that corner for resizing,
 * checked in nearestCorner.
 */
private val HandleHit = 24.dp
/**
 * Smallest frame side, passed to PhotoCrop.resize as minSidePx.
 */
private val MinFrameSide = 60.dp
/**
 * These insets pad the stage Box, so the size reported by onSizeChanged, and every crop
 * coordinate, already excludes them.
 */
private val StageInsetH = ValvonorSpacing.xxl
private val StageInsetV = ValvonorSpacing.xl

/**
 * 全屏裁剪编辑器：黑场全屏，头像为圆形裁剪；四角缩放 + 中间拖移，
 * 越界与最小边长由 [PhotoCrop] 处理。
 * 取消丢弃，完成用 [PhotoCrop.sourceRect] 回原尺寸裁切交 [onDone]。
 */
@Composable
fun PhotoEditor(
    image: Bitmap,
    shape: PhotoCropShape,
    onDone: (Bitmap) -> Unit,
    onCancel: () -> Unit,
) {
    val haptics = LocalAppHaptics.current
    // Sizes are converted to pixels so gesture and PhotoCrop math stay in canvas pixels; for
    // example, 60 dp at density 3 gives 180 px.
    val minSidePx = with(LocalDensity.current) { MinFrameSide.toPx() }
    val hitPx = with(LocalDensity.current) { HandleHit.toPx() }
    val handlePx = with(LocalDensity.current) { HandleVisual.toPx() }

    // var 支持「旋转」；变换后裁剪框由 LaunchedEffect 重置。
    var work by remember(image) { mutableStateOf(image) }
    // Starts at zero, and the LaunchedEffect does nothing until onSizeChanged reports a real size.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Canvas-pixel rectangle where the bitmap is drawn; it stays null until the first layout, and
    // gestures and drawing skip until then.
    var displayed by remember { mutableStateOf<CropRect?>(null) }
    // Crop frame in the same canvas coordinates as displayed, not in bitmap pixels.
    var frame by remember { mutableStateOf<CropRect?>(null) }
    // Wrapped again only when work changes, so recompositions caused by dragging reuse the same
    // ImageBitmap.
    val imageBitmap = remember(work) { work.asImageBitmap() }

    // Keyed on work and canvasSize, so rotating or resizing the stage throws away the user's frame
    // and starts from the fitted default.
    LaunchedEffect(work, canvasSize) {
        if (canvasSize.width <= 0 || canvasSize.height <= 0) return@LaunchedEffect
        val rect = PhotoCrop.fittedRect(work.width.toFloat(), work.height.toFloat(), canvasSize.width.toFloat(), canvasSize.height.toFloat())
        displayed = rect
        // Square mode starts from a centered square inside the fitted image, while other shapes
        // start with the frame covering the whole image.
        frame = if (shape == PhotoCropShape.Square) PhotoCrop.centeredSquare(rect) else rect
    }

    // Reading both states here subscribes this composition, so each frame write during a drag
    // recomposes and redraws the Canvas with these snapshots.
    val rect = displayed
    val f = frame

    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // 顶栏：取消 / 标题 / 完成
            Box(
                modifier = Modifier.fillMaxWidth().heightIn(min = ValvonorSpacing.minTouchTarget),
                contentAlignment = Alignment.TopStart,
            ) {
                TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterStart)) {
                    Text(stringResource(R.string.photo_editor_cancel), color = Color.White)
                }
                Text(
                    stringResource(if (shape == PhotoCropShape.Square) R.string.photo_editor_title_avatar else R.string.photo_editor_title),
                    color = Color.White, fontWeight = FontWeight.Bold, fontSize = 17.sp,
                    modifier = Modifier.align(Alignment.Center),
                )
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.ACTION_CONFIRMED)
                        val shownRect = displayed
                        val cropFrame = frame
                        val resultBitmap = if (shownRect != null && cropFrame != null) {
                            // The click reads displayed and frame at the moment of the tap instead
                            // of the composition snapshots, then converts the canvas frame into an
                            // integer rectangle in work's own pixels.
                            val src = PhotoCrop.sourceRect(work.width, work.height, shownRect, cropFrame)
                            // Bitmap.createBitmap throws when the rectangle falls outside the
                            // bitmap or has a non-positive size; runCatching turns that into the
                            // uncropped fallback.
                            runCatching { Bitmap.createBitmap(work, src.x, src.y, src.width, src.height) }
                                .getOrNull() ?: work // 裁切失败时回退原图
                        } else work
                        onDone(resultBitmap)
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Text(stringResource(R.string.photo_editor_use), color = Color.White, fontWeight = FontWeight.Bold)
                }
            }

            // 画布 + 裁剪框；排除系统边缘返回手势，避免与拖动冲突
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth()
                    .padding(horizontal = StageInsetH, vertical = StageInsetV)
                    .systemGestureExclusion()
                    .onSizeChanged { canvasSize = it }
                    .pointerInput(shape, hitPx, minSidePx) {
                        // Runs once per gesture, so each new touch down reads the latest state
                        // again, even though frame is not a pointerInput key.
                        awaitEachGesture {
                            // With requireUnconsumed set to false, the touch is caught even if
                            // another handler already consumed the down event.
                            val down = awaitFirstDown(requireUnconsumed = false)
                            val dRect = displayed ?: return@awaitEachGesture
                            val start = frame ?: return@awaitEachGesture
                            // 按下时决定拖动方式：落点在某角的命中范围内则缩放，否则整框移动。
                            val corner = nearestCorner(start, down.position, hitPx)
                            // Only the move branch uses this running value; resizing always starts
                            // again from start.
                            var current = start
                            drag(down.id) { change ->
                                val d = change.positionChange()
                                // Consuming each change keeps parent handlers from also acting on
                                // the same drag.
                                change.consume()
                                // Resize takes the absolute finger position against the frame at
                                // touch down, so the grabbed corner follows the finger. Moving
                                // adds each delta to the running frame and then clamps it; for
                                // example, left 100 dragged 10 px right becomes 110, unless
                                // clampMove pulls it back inside dRect.
                                current = if (corner != null) {
                                    PhotoCrop.resize(start, corner, change.position.x, change.position.y, dRect, minSidePx, shape == PhotoCropShape.Square)
                                } else {
                                    PhotoCrop.clampMove(current.copy(left = current.left + d.x, top = current.top + d.y), dRect)
                                }
                                frame = current
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    if (rect != null) {
                        // The offset and size are truncated to whole pixels, so the drawn image
                        // can sit up to one pixel inside the float rect.
                        drawImage(imageBitmap, dstOffset = IntOffset(rect.left.toInt(), rect.top.toInt()), dstSize = IntSize(rect.width.toInt(), rect.height.toInt()))
                    }
                    if (f != null) {
                        val canvas = drawContext.canvas
                        // The offscreen layer makes BlendMode.Clear cut a hole only in the dim
                        // fill; without it, the clear would also erase the image drawn below.
                        canvas.saveLayer(size.toRect(), Paint())
                        drawRect(Color.Black.copy(alpha = 0.55f))
                        if (shape == PhotoCropShape.Square) {
                            // The hole is a circle centered on the frame, with half the frame
                            // width as its radius.
                            drawCircle(color = Color.Transparent, radius = f.width / 2f, center = Offset(f.left + f.width / 2f, f.top + f.height / 2f), blendMode = BlendMode.Clear)
                        } else {
                            drawRect(color = Color.Transparent, topLeft = Offset(f.left, f.top), size = Size(f.width, f.height), blendMode = BlendMode.Clear)
                        }
                        canvas.restore()
                        // Outlines are drawn after restore, so they sit on top of the finished
                        // layer instead of being cleared.
                        if (shape == PhotoCropShape.Square) {
                            drawCircle(color = Color.White, radius = f.width / 2f, center = Offset(f.left + f.width / 2f, f.top + f.height / 2f), style = Stroke(width = 2.dp.toPx()))
                        } else {
                            drawRect(color = Color.White, topLeft = Offset(f.left, f.top), size = Size(f.width, f.height), style = Stroke(width = 2.dp.toPx()))
                        }
                        // Half the handle side, so each handle square is centered on its corner;
                        // at 18 dp it reaches 9 dp each way.
                        val h = handlePx / 2f
                        listOf(Offset(f.left, f.top), Offset(f.right, f.top), Offset(f.left, f.bottom), Offset(f.right, f.bottom)).forEach {
                            drawRect(color = Color.White, topLeft = Offset(it.x - h, it.y - h), size = Size(handlePx, handlePx))
                        }
                    }
                }
            }

            // 底部工具：旋转；变换后裁剪框随新内容复位
            Box(modifier = Modifier.fillMaxWidth().padding(vertical = ValvonorSpacing.s), contentAlignment = Alignment.Center) {
                TextButton(
                    onClick = {
                        haptics.play(HapticEvent.SELECTION_CHANGED)
                        val matrix = Matrix()
                        matrix.postRotate(90f)
                        work = Bitmap.createBitmap(work, 0, 0, work.width, work.height, matrix, true)
                    },
                    modifier = Modifier.heightIn(min = ValvonorSpacing.minTouchTarget),
                ) {
                    Text(stringResource(R.string.photo_editor_rotate), color = Color.White)
                }
            }
        }
    }
}

/**
 * Picks the corner closest to pos by straight-line distance and returns it only within hitPx; for
 * example, a touch at (110,115) is 18 px from (100,100), well within 72 px at density 3, so it
 * grabs TOP_LEFT.
 */
private fun nearestCorner(frame: CropRect, pos: Offset, hitPx: Float): CropCorner? {
    val corners = listOf(
        CropCorner.TOP_LEFT to Offset(frame.left, frame.top),
        CropCorner.TOP_RIGHT to Offset(frame.right, frame.top),
        CropCorner.BOTTOM_LEFT to Offset(frame.left, frame.bottom),
        CropCorner.BOTTOM_RIGHT to Offset(frame.right, frame.bottom),
    )
    // minByOrNull returns the first minimum, so on a tiny frame where corners are equally close,
    // the earlier entry in the list wins.
    val nearest = corners.minByOrNull { (_, p) -> hypot(pos.x - p.x, pos.y - p.y) } ?: return null
    val dist = hypot(pos.x - nearest.second.x, pos.y - nearest.second.y)
    // Beyond hitPx this returns null, and the gesture falls back to moving the whole frame.
    return if (dist <= hitPx) nearest.first else null
}
