/*
 * Shows a full-screen dialog that decodes the photo bytes at the screen's longer side and lets the
 * user inspect the whole, uncropped image. Three pieces of state drive the image's graphics layer:
 * scale, offset and the drag-down distance. Two pointer handlers write that state: a tap detector
 * for the animated double-tap zoom, and a gesture loop that handles pinch and pan, or a one-finger
 * drag down. The viewport size recorded by onSizeChanged feeds clampPan, which keeps the pan
 * inside the fitted image's bounds.
 */
package com.valvonor.memorycard.core.designsystem.media

import androidx.compose.animation.core.animate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.valvonor.memorycard.core.algorithm.PhotoCrop
import com.valvonor.memorycard.core.algorithm.PhotoPan
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.R
import com.valvonor.memorycard.core.designsystem.components.rememberThumbnailAsync
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Upper bound for pinch zoom; the gesture loop coerces scale into 1..MAX_SCALE, so the image never
 * shrinks below its fitted size.
 */
private const val MAX_SCALE = 5f

/** Double-tap zooms to this level (like a gallery); double-tap again resets. */
private const val DOUBLE_TAP_SCALE = 2.5f

/**
 * Drag-down distance at which lifting the finger closes the viewer; it also serves as the
 * denominator of the background fade.
 */
private val DISMISS_THRESHOLD = 120.dp

/**
 * 弹窗（大图浏览）。保留封面原图全貌（非裁切）：
 * - 竖图完整落在屏幕内（[ContentScale.Fit]），不被裁掉上下；
 * - **双指缩放 + 平移**（类相册）；
 * - **双击**在放大/复原间切换；
 * - **下拉关闭**；
 * - 右上角“关闭”。解码控制在屏幕较长边，省内存。
 */
@Composable
fun PhotoViewer(
    bytes: ByteArray,
    onClose: () -> Unit,
) {
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        val config = LocalConfiguration.current
        // The decode target is the longer screen side, so a 411 x 891 dp screen asks for 891 dp in
        // both orientations.
        val targetSize = max(config.screenWidthDp, config.screenHeightDp).dp
        val imageState = rememberThumbnailAsync(bytes, targetSize)
        // Stays null until decoding finishes; until then only the close button is drawn.
        val image = imageState.value
        val reduceMotion = rememberReduceMotion()
        val scope = rememberCoroutineScope()
        val scale = remember { mutableFloatStateOf(1f) }
        val offset = remember { mutableStateOf(Offset.Zero) }
        // Accumulated downward drag in pixels, kept at or above zero; only the one-finger,
        // unzoomed branch changes it.
        val dismiss = remember { mutableFloatStateOf(0f) }
        // Zero until the first layout pass; clampPan returns a zero offset while either side is
        // zero.
        val viewport = remember { mutableStateOf(IntSize.Zero) }
        // In-flight double-tap animation job, so a new double-tap cancels the old one
        // instead of two competing animations fighting over the same state.
        val zoomAnim = remember { mutableStateOf<Job?>(null) }
        val density = LocalDensity.current
        val dismissPx = with(density) { DISMISS_THRESHOLD.toPx() }
        val closeLabel = stringResource(R.string.photo_viewer_close)
        val closeAction = stringResource(R.string.photo_viewer_close_action)
        // 下拉越远，底色越淡；到阈值时最多淡出 70%。
        val bgAlpha = 1f - (dismiss.floatValue / dismissPx).coerceIn(0f, 1f) * 0.7f

        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { viewport.value = it }
                .background(Color.Black.copy(alpha = bgAlpha))
                // Double-tap: zoom in/out.
                .pointerInput(Unit) {
                    detectTapGestures(
                        onDoubleTap = {
                            zoomAnim.value?.cancel()
                            val target = if (scale.floatValue > 1f) 1f else DOUBLE_TAP_SCALE
                            if (reduceMotion) {
                                // With reduced motion the new scale applies at once, and the view
                                // recenters.
                                scale.floatValue = target
                                offset.value = Offset.Zero
                            } else {
                                // Start values are captured so each animation frame interpolates
                                // from where the previous gesture left off.
                                val startScale = scale.floatValue
                                val startOffset = offset.value
                                zoomAnim.value = scope.launch {
                                    animate(0f, 1f) { t, _ ->
                                        scale.floatValue = startScale + (target - startScale) * t
                                        // The offset shrinks linearly to zero whichever way the
                                        // zoom goes. At t = 0.5, going from scale 1 to 2.5 gives
                                        // 1.75 and half the starting offset.
                                        offset.value = startOffset * (1f - t)
                                    }
                                }
                            }
                        },
                    )
                }
                // 双指缩放/平移（仍放大时）与单指下拉关闭；图未载入时 clampPan 回退为零偏移。
                .pointerInput(imageState, dismissPx, onClose) {
                    // Keyed on imageState, dismissPx and onClose, so the gesture coroutine
                    // restarts when any of them changes.
                    awaitEachGesture {
                        // Accepts the first down even if another handler has already consumed it.
                        awaitFirstDown(requireUnconsumed = false)
                        // Touching the screen stops a running double-tap animation, so the fingers
                        // take over from the current scale and offset.
                        zoomAnim.value?.cancel()
                        do {
                            val event = awaitPointerEvent()
                            val zoom = event.calculateZoom()
                            val pan = event.calculatePan()
                            val fingers = event.changes.count { it.pressed }
                            // Two fingers, or any touch while zoomed, pinch and pan. A single
                            // finger at scale 1 drags the viewer down instead; an upward drag
                            // there cannot push dismiss below zero.
                            if (fingers > 1 || scale.floatValue > 1f) {
                                // For example, a scale of 4 and a zoom of 1.5 would give 6, which
                                // is coerced to 5.
                                val newScale = (scale.floatValue * zoom).coerceIn(1f, MAX_SCALE)
                                scale.floatValue = newScale
                                // The pan is clamped against the new scale, so zooming out also
                                // pulls an offset that is now too large back into range.
                                offset.value = clampPan(offset.value + pan, newScale, imageState.value, viewport.value)
                            } else {
                                dismiss.floatValue = (dismiss.floatValue + pan.y).coerceAtLeast(0f)
                            }
                            // Only events that moved or zoomed are consumed; events with no
                            // movement are left unconsumed.
                            if (zoom != 1f || pan != Offset.Zero) {
                                event.changes.forEach { it.consume() }
                            }
                        } while (event.changes.any { it.pressed })
                        // Runs after the last finger lifts. The viewer closes once the drag
                        // reached the threshold; otherwise the drag snaps back to zero without
                        // animation.
                        if (dismiss.floatValue >= dismissPx) onClose() else dismiss.floatValue = 0f
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            image?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().graphicsLayer {
                        scaleX = scale.floatValue
                        scaleY = scale.floatValue
                        translationX = offset.value.x
                        // The drag distance is added on top of the zoom offset, so the image
                        // follows the finger down.
                        translationY = offset.value.y + dismiss.floatValue
                        // While dragging, the image fades together with the background.
                        alpha = if (abs(dismiss.floatValue) > 0f) bgAlpha else 1f
                    },
                    contentScale = ContentScale.Fit,
                )
            }
            // 点 × 关闭。
            Text(
                text = "×", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(ValvonorSpacing.s)
                    .size(ValvonorSpacing.minTouchTarget)
                    .clickable(onClickLabel = closeAction, onClick = { onClose() })
                    .semantics { contentDescription = closeLabel }
                    .wrapContentSize(Alignment.Center),
            )
        }
    }
}

/**
 * 按 [image] 在视口内 Fit 后的尺寸，用 [PhotoPan.clamp] 夹紧平移量；
 * 图未载入或视口为空时返回零偏移。
 */
private fun clampPan(raw: Offset, scale: Float, image: ImageBitmap?, viewport: IntSize): Offset {
    // Guards against an image that has not loaded yet and a viewport that has not been measured.
    if (image == null || viewport.width <= 0 || viewport.height <= 0) return Offset.Zero
    // Size of the image under ContentScale.Fit inside the viewport, before zoom, which is what the
    // pan bounds are measured against.
    val fit = PhotoCrop.fittedRect(
        image.width.toFloat(), image.height.toFloat(),
        viewport.width.toFloat(), viewport.height.toFloat(),
    )
    // Receives the raw pan, the fitted size, the viewport size and the current scale together.
    val clamped = PhotoPan.clamp(
        raw.x, raw.y,
        fit.width, fit.height,
        viewport.width.toFloat(), viewport.height.toFloat(),
        scale,
    )
    return Offset(clamped.x, clamped.y)
}
