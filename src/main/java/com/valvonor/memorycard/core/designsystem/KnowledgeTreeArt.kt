/*
 * Draws a circular tree avatar for a growth stage from 0 to 11. The public composable clamps the
 * stage and picks a colour skin. It paints a radial-gradient disc and a ring border, then scales a
 * 120-unit coordinate space to the canvas width and hands off to a per-stage branch. Each branch
 * builds its scene from small DrawScope helpers that take hex strings and draw circles, ovals and
 * SVG-style path strings. Shapes paint in call order, so later calls cover earlier ones. Dark mode
 * swaps only the frame colours, not the tree.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.PathParser

/**
 * Indexed directly by the clamped stage, so there must be an entry for each of 0..11. Its colours
 * are used only in light mode, for the gradient and the border.
 */
private val stageSkins = listOf(
    TreeSkin("#FFF3E0", "#FBE6CB", "#EAD9C2"), // 0
    TreeSkin("#FFF3E0", "#FBE6CB", "#EAD9C2"), // 1
    TreeSkin("#F1FBF6", "#DEF3EA", "#D6EBE0"), // 2
    TreeSkin("#F1FBF6", "#DEF3EA", "#D6EBE0"), // 3
    TreeSkin("#F1FBF6", "#DEF3EA", "#D6EBE0"), // 4
    TreeSkin("#F1FBF6", "#DEF3EA", "#D6EBE0"), // 5
    TreeSkin("#FFF4F2", "#FCE6E6", "#F2D9D4"), // 6
    TreeSkin("#FFF4F2", "#FCE6E6", "#F2D9D4"), // 7
    TreeSkin("#F4FBEE", "#E6F3D8", "#DCEBC8"), // 8
    TreeSkin("#FFF3EE", "#FCE2D6", "#F2D6C6"), // 9
    TreeSkin("#FFF1E6", "#FBDCC2", "#F0CFA8"), // 10
    TreeSkin("#FFF7E4", "#FBE6B8", "#F2C879"), // 11
)

// Petal offsets for a five-petal flower drawn as circles around a centre.
private val flowerOffsets5: List<Pair<Float, Float>> = listOf(
    0f to -4.6f, 4.6f to -1.4f, 2.8f to 4f, -2.8f to 4f, -4.6f to -1.4f,
)
/**
 * Same five-petal layout at about 0.87 of the size (4 / 4.6). Used for the top flower in stage 7
 * and the gold flower in stage 11.
 */
private val flowerOffsets5Small: List<Pair<Float, Float>> = listOf(
    0f to -4f, 4f to -1.2f, 2.4f to 3.4f, -2.4f to 3.4f, -4f to -1.2f,
)

/**
 * Renders the Knowledge Tree stage as a clipped, vector tree avatar.
 * [stage] is 0..11 (clamped).
 */
@Composable
fun KnowledgeTreeArt(stage: Int, isDark: Boolean, modifier: Modifier = Modifier) {
    // Clamping keeps both the list index and the stage branch in range: 15 becomes 11, and -3
    // becomes 0.
    val s = stage.coerceIn(0, 11)
    val skin = stageSkins[s]
    Canvas(modifier = modifier.clip(CircleShape)) {
        // Only the width is read, so the canvas is treated as square. On a wider-than-tall canvas,
        // the art scale and the gradient follow the width while the disc follows the shorter side.
        val w = size.width
        // Circular frame with light and dark variants.
        val inner = if (isDark) Color(0xFF241D17) else color(skin.bgInner)
        val outer = if (isDark) Color(0xFF17120E) else color(skin.bgOuter)
        // With no radius or centre given, drawCircle fills the largest circle centred in the
        // canvas. The gradient centre sits above the middle, slightly higher for stage 11 (0.36
        // versus 0.38 of the width).
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(inner, outer),
                center = Offset(w * 0.5f, w * if (s == 11) 0.36f else 0.38f),
                radius = w * 0.65f,
            ),
        )
        // The border width is in dp and is converted to pixels. At density 3 it is 6px, or 7.5px
        // for stage 11.
        val borderWidth = (if (s == 11) 2.5f else 2f) * density
        // The radius is inset by half the stroke so the whole ring stays inside the circular clip.
        // With w = 300 and a 6px stroke, the radius is 147, so the outer edge lands at 150.
        drawCircle(
            color = if (isDark) Color(0xFF3A2F26) else color(skin.border),
            radius = w / 2f - borderWidth / 2f,
            style = Stroke(width = borderWidth),
        )
        // Draw the 120-unit stage art, scaled uniformly from the 120px viewbox.
        val scale = w / 120f
        // Scaling about the origin maps the 120-unit art onto the canvas. With w = 240 the scale
        // is 2, so (60, 102) draws at (120, 204). The art is drawn after the frame, so it covers
        // the background.
        withTransform({ scale(scale, scale, pivot = Offset.Zero) }) {
            drawTreeStage(s)
        }
    }
}

// --- helpers ---------------------------------------------------------------

private fun color(hex: String) = Color(android.graphics.Color.parseColor(hex))

/**
 * Alpha defaults to fully opaque. Only the stage 11 glow passes a lower value.
 */
private fun DrawScope.circ(cx: Float, cy: Float, r: Float, hex: String, alpha: Float = 1f) {
    drawCircle(color = color(hex), radius = r, center = Offset(cx, cy), alpha = alpha)
}

private fun DrawScope.ellip(cx: Float, cy: Float, rx: Float, ry: Float, hex: String) {
    // Converts a centre and radii into the bounding box drawOval expects. (60, 102, 42, 12) gives
    // topLeft (18, 90) and size 84 by 24.
    drawOval(color = color(hex), topLeft = Offset(cx - rx, cy - ry), size = Size(2f * rx, 2f * ry))
}

private fun DrawScope.pathFill(d: String, hex: String) {
    // Path strings use SVG path syntax, where lowercase commands are relative to the current
    // point. Each call parses the string again.
    drawPath(PathParser().parsePathString(d).toPath(), color(hex))
}

private fun DrawScope.pathStroke(d: String, hex: String, width: Float) {
    // Round caps soften the ends of the trunks, stems and ridge lines.
    drawPath(
        path = PathParser().parsePathString(d).toPath(),
        color = color(hex),
        style = Stroke(width = width, cap = StrokeCap.Round),
    )
}

/**
 * A soil mound with a darker curved ridge on top. All stages call it except 3, which stands in a
 * pot, and 11, which draws wider soil of its own.
 */
private fun DrawScope.soil() {
    ellip(60f, 102f, 42f, 12f, "#D9B483")
    pathStroke("M22 99 Q60 88 98 99", "#C99A5E", 3f)
}

private fun DrawScope.flower(
    cx: Float, cy: Float,
    offsets: List<Pair<Float, Float>>,
    petalR: Float, petal: String,
    centerR: Float, center: String,
) {
    // Petals are drawn first, so the centre circle sits on top of their inner edges.
    offsets.forEach { (dx, dy) -> circ(cx + dx, cy + dy, petalR, petal) }
    circ(cx, cy, centerR, center)
}

// --- the 12 stages ---------------------------------------------------------

private fun DrawScope.drawTreeStage(s: Int) = when (s) {
    // The else branch covers stage 11. Any other value would also land there, but the caller
    // clamps first.
    0 -> { // Seed
        soil()
        ellip(60f, 88f, 13f, 17f, "#C98A4E")
        // A relative quadratic curve from (60, 88): the control point ends up at (67, 84) and the
        // end point at (69, 77).
        pathStroke("M60 88 q7 -4 9 -11", "#F5E2C2", 2.6f)
        circ(46f, 60f, 2f, "#CDBBA0"); circ(52f, 52f, 1.6f, "#CDBBA0"); circ(58f, 58f, 1.3f, "#CDBBA0")
    }
    1 -> { // Sprout
        soil()
        pathStroke("M60 100 Q60 80 60 70", "#9FD8BE", 6f)
        pathFill("M60 74 q-15 -3 -20 -16 q15 -1 21 11 Z", "#5AD4B0")
        pathFill("M60 70 q5 -2 8 -1 q-2 5 -8 3 Z", "#7BE0BD")
    }
    2 -> { // Tiny tree
        soil()
        pathStroke("M60 100 L60 52", "#7FC6A6", 6f)
        pathFill("M60 74 q-19 -2 -26 -15 q17 -6 26 7 Z", "#46C5A0")
        pathFill("M60 68 q19 -2 26 -15 q-17 -6 -26 7 Z", "#5AD4B0")
        pathFill("M60 56 q-13 -5 -16 -16 q12 -2 16 11 Z", "#7BE0BD")
    }
    // The pot body is drawn before the rim. The rim spans y 78 to 88 and so overlaps the body's
    // top edge at y 84.
    3 -> { // Potted sapling
        pathFill("M42 84 L78 84 L72 108 Q60 112 48 108 Z", "#D98E5A")
        pathFill("M39 78 L81 78 L78 88 L42 88 Z", "#E6A067")
        pathStroke("M60 78 L60 50", "#7FC6A6", 5f)
        pathFill("M60 70 q-17 -2 -23 -14 q16 -5 23 7 Z", "#46C5A0")
        pathFill("M60 64 q17 -2 23 -14 q-16 -5 -23 7 Z", "#5AD4B0")
        pathFill("M60 54 q-12 -5 -15 -15 q11 -2 15 10 Z", "#7BE0BD")
        pathStroke("M60 52 q12 -4 15 -13", "#E8FBF3", 2.2f)
    }
    4 -> { // Bushy tree
        soil()
        // The trunk is drawn before the canopy. The canopy circle reaches down to y 74, which
        // hides the trunk's top end at y 60.
        pathStroke("M60 102 L60 60", "#9C7A4E", 8f)
        circ(60f, 50f, 24f, "#5AD4B0")
        circ(42f, 58f, 15f, "#46C5A0")
        circ(78f, 58f, 15f, "#46C5A0")
        circ(62f, 44f, 11f, "#7BE0BD")
        circ(51f, 43f, 4.5f, "#CFF6E7")
    }
    5 -> { // Summer tree
        soil()
        pathStroke("M60 102 L60 56", "#8A6A42", 11f)
        // Two M subpaths in one string stroke two separate branches in a single call.
        pathStroke("M60 76 q-13 2 -21 -7 M60 68 q14 2 21 -6", "#8A6A42", 6f)
        circ(60f, 44f, 29f, "#3DB893")
        circ(36f, 52f, 19f, "#34A082")
        circ(84f, 52f, 19f, "#34A082")
        circ(60f, 34f, 19f, "#5AD4B0")
        circ(73f, 40f, 12f, "#7BE0BD")
        circ(49f, 34f, 5f, "#CFF6E7")
    }
    6 -> { // Spring blossom
        soil()
        pathStroke("M60 102 L60 56", "#8A6A42", 11f)
        circ(60f, 44f, 29f, "#46C5A0")
        circ(36f, 52f, 19f, "#3DB893")
        circ(84f, 52f, 19f, "#3DB893")
        circ(60f, 34f, 19f, "#5AD4B0")
        // These blossom dots come after the canopy circles, so they paint on top of the leaves.
        circ(44f, 42f, 4.5f, "#FFAFC4"); circ(74f, 38f, 4.5f, "#FFAFC4")
        circ(62f, 54f, 4.5f, "#FFAFC4"); circ(56f, 32f, 3.6f, "#FFC9D8")
    }
    7 -> { // Full bloom
        soil()
        pathStroke("M60 102 L60 56", "#8A6A42", 11f)
        circ(60f, 44f, 29f, "#46C5A0")
        circ(36f, 52f, 19f, "#3DB893")
        circ(84f, 52f, 19f, "#3DB893")
        circ(60f, 34f, 19f, "#5AD4B0")
        flower(44f, 40f, flowerOffsets5, 3.1f, "#FF93B2", 2.3f, "#FFE9C2")
        flower(74f, 38f, flowerOffsets5, 3.1f, "#FF93B2", 2.3f, "#FFE9C2")
        flower(60f, 56f, flowerOffsets5, 3.1f, "#FF93B2", 2.3f, "#FFE9C2")
        flower(58f, 30f, flowerOffsets5Small, 2.7f, "#FFB0C8", 2f, "#FFE9C2")
    }
    8 -> { // Green apples
        soil()
        pathStroke("M60 102 L60 56", "#8A6A42", 11f)
        circ(60f, 44f, 29f, "#46C5A0")
        circ(36f, 52f, 19f, "#3DB893")
        circ(84f, 52f, 19f, "#3DB893")
        circ(60f, 34f, 19f, "#5AD4B0")
        // Each fruit is a body circle plus a small highlight shifted 2 units up and left, which
        // gives it a lit look.
        circ(45f, 48f, 6f, "#9BD86A"); circ(43f, 46f, 1.8f, "#D6F0B5")
        circ(75f, 44f, 6f, "#9BD86A"); circ(73f, 42f, 1.8f, "#D6F0B5")
        circ(61f, 58f, 6f, "#9BD86A"); circ(59f, 56f, 1.8f, "#D6F0B5")
    }
    9 -> { // Ripe red fruit
        soil()
        pathStroke("M60 102 L60 56", "#8A6A42", 11f)
        circ(60f, 44f, 29f, "#3DB893")
        circ(36f, 52f, 19f, "#34A082")
        circ(84f, 52f, 19f, "#34A082")
        circ(60f, 34f, 19f, "#46C5A0")
        circ(44f, 46f, 6f, "#FF5C5C"); circ(42f, 44f, 1.8f, "#FFC7BD")
        circ(76f, 44f, 6f, "#FF5C5C"); circ(74f, 42f, 1.8f, "#FFC7BD")
        circ(60f, 56f, 6f, "#FF5C5C"); circ(58f, 54f, 1.8f, "#FFC7BD")
        circ(52f, 38f, 6f, "#FF5C5C"); circ(50f, 36f, 1.8f, "#FFC7BD")
        circ(70f, 56f, 6f, "#FF5C5C"); circ(68f, 54f, 1.8f, "#FFC7BD")
    }
    10 -> { // Ripe orange fruit
        soil()
        pathStroke("M60 102 L60 56", "#7C5E38", 12f)
        circ(60f, 44f, 30f, "#3DB893")
        circ(34f, 52f, 20f, "#34A082")
        circ(86f, 52f, 20f, "#34A082")
        circ(60f, 32f, 20f, "#46C5A0")
        circ(44f, 48f, 9f, "#FF7A3C"); circ(41f, 45f, 2.6f, "#FFD6B0")
        circ(76f, 46f, 9f, "#FF7A3C"); circ(73f, 43f, 2.6f, "#FFD6B0")
        circ(60f, 58f, 9f, "#FF6B2C"); circ(57f, 55f, 2.6f, "#FFD6B0")
    }
    else -> { // Ancient summit tree (11)
        // The glow is drawn first at half alpha, so the soil, trunk and canopy all paint over it.
        // Its radius of 40 spreads it behind the whole crown.
        circ(60f, 46f, 40f, "#FFE9A8", alpha = 0.5f) // golden glow
        // A wider mound and ridge than soil() draws, matching the larger tree.
        ellip(60f, 102f, 44f, 13f, "#D9B483")
        pathStroke("M20 99 Q60 87 100 99", "#C99A5E", 3f)
        pathStroke("M60 102 L60 54", "#7C5E38", 13f)
        pathStroke("M60 76 q-15 2 -23 -8 M60 66 q16 2 23 -7", "#7C5E38", 7f)
        circ(60f, 42f, 32f, "#3DB893")
        circ(32f, 50f, 21f, "#34A082")
        circ(88f, 50f, 21f, "#34A082")
        circ(60f, 30f, 22f, "#46C5A0")
        circ(74f, 36f, 13f, "#5AD4B0")
        // ripe red + orange fruit
        circ(42f, 48f, 6.5f, "#FF5C5C"); circ(40f, 46f, 1.9f, "#FFC7BD")
        circ(78f, 46f, 6.5f, "#FF7A3C"); circ(76f, 44f, 1.9f, "#FFD6B0")
        circ(60f, 58f, 6.5f, "#FF5C5C"); circ(58f, 56f, 1.9f, "#FFC7BD")
        flower(52f, 34f, flowerOffsets5Small, 2.7f, "#FFD36B", 2f, "#FFF3D6")
        // sparkles
        pathFill("M30 22 l1.6 4 4 1.6 -4 1.6 -1.6 4 -1.6 -4 -4 -1.6 4 -1.6 Z", "#FFE08A")
        pathFill("M92 30 l1.2 3 3 1.2 -3 1.2 -1.2 3 -1.2 -3 -3 -1.2 3 -1.2 Z", "#FFE08A")
    }
}
