package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import kotlin.math.sin
import kotlin.random.Random

/** Seconds from the first piece leaving the top edge until the last one has faded out. */
private const val CONFETTI_SECONDS = 4.5f
private const val FADE_START = 3.2f

/** One paper piece; positions and speeds are fractions of the canvas, so any size works. */
private class ConfettiPiece(
    val x: Float,
    val delay: Float,
    val fallPerSecond: Float,
    val swayPhase: Float,
    val spinPerSecond: Float,
    val colorIndex: Int,
)

// A fixed seed keeps the scatter the same on every run.
private val pieces: List<ConfettiPiece> = Random(7).let { r ->
    List(48) {
        ConfettiPiece(
            x = r.nextFloat(),
            delay = r.nextFloat() * 0.8f,
            fallPerSecond = 0.35f + r.nextFloat() * 0.25f,
            swayPhase = r.nextFloat() * 6.28f,
            spinPerSecond = 120f + r.nextFloat() * 240f,
            colorIndex = r.nextInt(6),
        )
    }
}

// The same warm colours in both themes: confetti sits over the whole screen.
private val confettiColors = listOf(
    CoralGradientStart,
    CoralGradientEnd,
    warmLightColors.sky,
    warmLightColors.grass,
    warmLightColors.grape,
    WarmHome.noteYellow,
)

/**
 * Draws the warm confetti at [time] seconds into its fall: pieces drop from above the top edge,
 * sway and spin, and fade out after [FADE_START] s. Nothing is drawn past [CONFETTI_SECONDS].
 */
fun drawWarmConfetti(scope: DrawScope, time: Float, size: Size) = with(scope) {
    if (time >= CONFETTI_SECONDS) return@with
    val alpha = 1f - ((time - FADE_START) / (CONFETTI_SECONDS - FADE_START)).coerceIn(0f, 1f)
    val w = 8.dp.toPx()
    val h = 5.dp.toPx()
    pieces.forEach { p ->
        val t = time - p.delay
        if (t < 0f) return@forEach
        val x = p.x * size.width + sin(p.swayPhase + t * 3f) * 12.dp.toPx()
        val y = -h + t * p.fallPerSecond * size.height
        rotate(degrees = p.spinPerSecond * t, pivot = Offset(x, y)) {
            drawRect(
                color = confettiColors[p.colorIndex],
                topLeft = Offset(x - w / 2f, y - h / 2f),
                size = Size(w, h),
                alpha = alpha,
            )
        }
    }
}

/**
 * Full-size confetti layer that plays once when it enters composition. [degraded] (see
 * [rememberCelebrationDegraded]) draws nothing and runs no frames.
 */
@Composable
fun WarmConfetti(modifier: Modifier, degraded: Boolean) {
    if (degraded) return
    val time = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(Unit) {
        val start = withFrameNanos { it }
        while (time.floatValue < CONFETTI_SECONDS) {
            val now = withFrameNanos { it }
            time.floatValue = ((now - start) / 1e9).toFloat()
        }
    }
    Canvas(modifier) { drawWarmConfetti(this, time.floatValue, size) }
}
