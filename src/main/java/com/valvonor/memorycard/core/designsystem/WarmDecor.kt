/*
 * Theme-aware decorations: a dotted page background, a tilted note label and a translucent tape
 * strip. Each reads ValvonorTheme.colors and switches its fill or text color on isDark. The dot
 * background draws one small tile bitmap and repeats it as a shader, so each frame paints two
 * rectangles instead of every dot.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

// Fills with the background color and overlays a repeating tile holding a single dot.
@Composable
fun Modifier.warmDotBackground(): Modifier {
    val colors = ValvonorTheme.colors
    val backgroundColor = colors.bg
    val dotColor = colors.line.copy(alpha = 0.5f)
    val density = LocalDensity.current
    // The tile bitmap and brush are rebuilt only when the background color, dot color or density
    // changes; otherwise they are remembered across recompositions.
    val dotBrush = remember(backgroundColor, dotColor, density) {
        val dotSpacingPx = with(density) { 22.dp.toPx() }
        val dotRadiusPx = with(density) { 1.dp.toPx() }
        // The tile is sized in whole pixels and kept at least 1 so ImageBitmap never gets a zero
        // size. At density 2.75, 22dp is 60.5px, which rounds to 61.
        val tileSize = dotSpacingPx.roundToInt().coerceAtLeast(1)
        val bitmap = ImageBitmap(tileSize, tileSize)
        val bitmapCanvas = Canvas(bitmap)
        // The center comes from the unrounded spacing, so at density 2.75 the dot sits at 30.25 in
        // a 61px tile, off-center by less than half a pixel.
        val center = dotSpacingPx / 2f
        val dotPaint = Paint().apply {
            color = dotColor
            isAntiAlias = true
        }
        bitmapCanvas.drawCircle(Offset(center, center), dotRadiusPx, dotPaint)
        ShaderBrush(
            ImageShader(
                image = bitmap,
                tileModeX = TileMode.Repeated,
                tileModeY = TileMode.Repeated,
            ),
        )
    }
    // The background is drawn behind the content. The solid fill goes first and the tiled dots
    // over it, both across the full size.
    return drawBehind {
        drawRect(color = backgroundColor)
        drawRect(brush = dotBrush)
    }
}

/**
 * A tilted label. In dark theme it uses accent at 16% alpha as the fill and accent as the text
 * color. In light theme it uses the given background with ink text.
 */
@Composable
fun WarmNoteTag(
    text: String,
    background: Color,
    accent: Color,
    rotation: Float = -2f,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    Text(
        text = text,
        modifier = modifier
            .wrapContentSize()
            .rotate(rotation)
            .clip(RoundedCornerShape(6.dp))
            .background(if (colors.isDark) accent.copy(alpha = 0.16f) else background)
            .padding(horizontal = 9.dp, vertical = 5.dp),
        color = if (colors.isDark) accent else colors.ink,
        fontSize = 13.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

/**
 * A fixed 54×18dp strip in the primary color, turned 3° counter-clockwise, with alpha 0.42 in dark
 * theme and 0.45 in light.
 */
@Composable
fun WarmTape(modifier: Modifier = Modifier) {
    val colors = ValvonorTheme.colors
    Box(
        modifier = modifier
            .rotate(-3f)
            .size(54.dp, 18.dp)
            .background(
                colors.primary.copy(alpha = if (colors.isDark) 0.42f else 0.45f),
            ),
    )
}
