@file:JvmName("ScrollEdgeFadeKt")

package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Softens the top/bottom edges of a vertically scrollable container so content fades in and out
 * at the edges as it scrolls.
 *
 * Fades are only drawn on the sides that are currently scrolled (canScrollBackward / canScrollForward),
 * so the first and last item are never masked and the bounds stay exactly where the caller placed them.
 *
 * Implementation: the content is composited offscreen and multiplied by a transparent→opaque→transparent
 * vertical gradient via [BlendMode.DstIn].
 */
fun Modifier.scrollEdgeFade(
    state: ScrollableState,
    fadeHeight: Dp = Motion.Tuning.SCROLL_EDGE_FADE_DP.dp,
): Modifier =
    this
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // The mask applies only to what is already drawn, so the content must be drawn first.
            drawContent()

            val h = size.height
            // A zero-height layout is left unmasked, which also avoids dividing by zero.
            if (h <= 0f) return@drawWithContent
            // Fade height as a fraction of the container; e.g. 48 px over 480 px is 0.1. Values
            // above 0.5 are capped in stops.
            val fade = fadeHeight.toPx() / h

            val top = if (state.canScrollBackward) fade else 0f
            val bottom = if (state.canScrollForward) fade else 0f

            val stops =
                ScrollEdgeFade.stops(top, bottom)
                    .map { (fraction, alpha) -> fraction to Color.Black.copy(alpha = alpha) }
                    .toTypedArray()

            // DstIn keeps the offscreen content scaled by the gradient's alpha, so only alpha
            // matters and the black is ignored.
            drawRect(brush = Brush.verticalGradient(*stops), blendMode = BlendMode.DstIn)
        }
