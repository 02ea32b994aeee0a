/*
 * Draws the login screen's decorative art with Compose: a glowing app badge that floats gently, a
 * title with a tilted highlighter stripe behind it, and a fan of three sample memory cards.
 * Colours are either fixed constants or read from ValvonorTheme.colors, and several pieces switch
 * palette on its isDark flag. The badge motion comes from an infinite transition that is skipped
 * when rememberReduceMotion() is true. LoginCardFan places two SkeletonCard placeholders first and
 * HeroMemoryCard last, so the hero card is drawn on top. SubjectChip, ReviewDot and the pill are
 * small pieces shared inside the cards.
 */
package com.valvonor.memorycard.feature.login

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.NunitoRounded
import com.valvonor.memorycard.core.designsystem.WarmTape
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion

/**
 * Badge-art colours used only by LoginAppIconBadge and drawIconArt, so the badge looks the same in
 * light and dark themes.
 */
private val IconAmber = Color(0xFFFFB84D)
private val IconCoral = Color(0xFFFF6B57)
private val IconPaper = Color(0xFFFFF7EF)
private val IconSpine = Color(0xFFFF5C5C)
private val IconSquiggle = Color(0xFFFFC2A8)
private val IconStar = Color(0xFFFFF2C9)
/**
 * Shadow tint used as both ambient and spot colour by SkeletonCard and HeroMemoryCard.
 */
private val warmShadow = Color(0xFF3C1E0F)

/**
 * Composable only because it reads ValvonorTheme.colors; it returns one of two fixed shades
 * depending on isDark.
 */
@Composable
internal fun loginInkFaint(): Color = if (ValvonorTheme.colors.isDark) Color(0xFF6E6354) else Color(0xFF9B8A76)

@Composable
internal fun LoginHeroIcon(modifier: Modifier = Modifier) {
    val colors = ValvonorTheme.colors
    val reduceMotion = rememberReduceMotion()
    // The badge bobs up and down unless the user asked for reduced motion.
    val floatOffset = if (reduceMotion) {
        0f
    } else {
        val transition = rememberInfiniteTransition(label = "login-icon-float")
        // The value eases from 0 to -5 over 2500 ms and then back because of Reverse, so one full
        // up-and-down cycle takes 5 s. Negative y is upward in Compose, so the badge rises at most
        // 5 dp.
        val value by transition.animateFloat(
            initialValue = 0f,
            targetValue = -5f,
            animationSpec = infiniteRepeatable(
                animation = tween(2_500, easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "float-y",
        )
        // Reading the delegated value during composition makes LoginHeroIcon recompose on every
        // animation frame while the transition runs.
        value
    }
    Box(
        modifier = modifier.drawBehind {
            // The glow radius is a fixed 224 dp and is not derived from the box size. The gradient
            // fades out by stop 0.74, about 166 dp, and is fully transparent beyond that.
            val radiusPx = 224.dp.toPx()
            drawCircle(
                brush = Brush.radialGradient(
                    0f to colors.sky.copy(alpha = 0.5f),
                    0.55f to colors.primary.copy(alpha = 0.14f),
                    0.74f to Color.Transparent,
                    1f to Color.Transparent,
                    center = center,
                    radius = radiusPx,
                ),
                radius = radiusPx,
                center = center,
            )
        },
        contentAlignment = Alignment.Center,
    ) {
        // Inner 148 dp halo. With no centre or radius given, the gradient fills the box from its
        // centre, so it is transparent beyond about 0.74 × 74 dp ≈ 55 dp.
        Box(
            modifier = Modifier
                .size(148.dp)
                .background(
                    brush = Brush.radialGradient(
                        0f to colors.sky.copy(alpha = 0.42f),
                        0.62f to colors.primary.copy(alpha = 0.10f),
                        0.74f to Color.Transparent,
                    ),
                ),
        )
        // Only the badge gets the offset. Both halos stay fixed, so the badge moves against a
        // still glow.
        Box(modifier = Modifier.offset(y = floatOffset.dp), contentAlignment = Alignment.TopStart) {
            LoginAppIconBadge()
        }
    }
}

@Composable
private fun LoginAppIconBadge() {
    val badgeShape = RoundedCornerShape(18.dp)
    // Modifier order matters here. The shadow uses badgeShape before the clip, so it falls outside
    // the rounded corners. The clip then trims the gradient and the canvas art to the 18 dp
    // corners. linearGradient with default offsets runs from top-left to bottom-right.
    Box(
        modifier = Modifier
            .size(80.dp)
            .shadow(10.dp, badgeShape, ambientColor = IconCoral, spotColor = IconCoral)
            .clip(badgeShape)
            .background(Brush.linearGradient(listOf(IconAmber, IconCoral))),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            drawIconArt()
        }
    }
}

// Draws the badge artwork on an 80-unit grid: a tilted card with squiggle lines and a small star.
private fun DrawScope.drawIconArt() {
    // Converts the 80-unit grid to pixels using the shorter side. For example, an 80 dp badge at
    // density 2 is 160 px, which gives scale 2.
    val scale = minOf(size.width, size.height) / 80f
    // With no size given, the rect covers the whole canvas. The sheen is centred at (24, 17.6)
    // grid units with radius 44.
    drawRect(
        brush = Brush.radialGradient(
            0f to Color.White.copy(alpha = 0.28f),
            1f to Color.Transparent,
            center = Offset(size.minDimension * 0.30f, size.minDimension * 0.22f),
            radius = size.minDimension * 0.55f,
        ),
    )
    // The rotation applies only inside this block. The star is drawn after it, so it stays
    // upright.
    withTransform({ rotate(-6f, pivot = center) }) {
        // At scale 1 the card spans x 20.8–59.2 and y 16.4–63.6, centred on the canvas.
        val cardWidth = 38.4f * scale
        val cardHeight = 47.2f * scale
        val cardLeft = center.x - cardWidth / 2f
        val cardTop = center.y - cardHeight / 2f
        drawRoundRect(
            color = IconPaper,
            topLeft = Offset(cardLeft, cardTop),
            size = Size(cardWidth, cardHeight),
            cornerRadius = CornerRadius(4.8f * scale),
        )
        // The spine starts 2.3 units left of the card edge, so it sticks out. It is inset 5.6
        // units top and bottom, giving a height of 36 units. It is drawn after the paper, so it
        // sits on top.
        drawRoundRect(
            color = IconSpine,
            topLeft = Offset(cardLeft - 2.3f * scale, cardTop + 5.6f * scale),
            size = Size(4.8f * scale, cardHeight - 11.2f * scale),
            cornerRadius = CornerRadius(2.4f * scale),
        )

        val contentLeft = cardLeft + 8.1f * scale
        val contentTop = cardTop + 9.7f * scale
        // The squiggles use a 70 × 76 sub-grid mapped onto a 25.6 × 28.1 unit area. At scale 1,
        // unitX ≈ 0.366 and unitY ≈ 0.370, and the stroke is 5 averaged sub-units ≈ 1.84 grid
        // units.
        val unitX = 25.6f * scale / 70f
        val unitY = 28.1f * scale / 76f
        val strokeWidth = 5f * (unitX + unitY) / 2f
        // Each pair is (baseline y, end x) in sub-grid units. The three lines sit at y 10, 30 and
        // 50, and their different end x values give ragged line ends.
        listOf(
            10f to 56f,
            30f to 52f,
            50f to 58f,
        ).forEach { (y, endX) ->
            val path = Path().apply {
                // Each line is three quadratic segments from x 2 through 20 and 38 to endX. The
                // control points alternate 8 sub-units above and below the baseline. A quadratic
                // curve reaches half its control offset at the segment midpoint, so each wave
                // peaks 4 sub-units off the baseline.
                moveTo(contentLeft + unitX * 2f, contentTop + unitY * y)
                quadraticTo(
                    contentLeft + unitX * 11f,
                    contentTop + unitY * (y - 8f),
                    contentLeft + unitX * 20f,
                    contentTop + unitY * y,
                )
                quadraticTo(
                    contentLeft + unitX * 29f,
                    contentTop + unitY * (y + 8f),
                    contentLeft + unitX * 38f,
                    contentTop + unitY * y,
                )
                quadraticTo(
                    contentLeft + unitX * 47f,
                    contentTop + unitY * (y - 8f),
                    contentLeft + unitX * endX,
                    contentTop + unitY * y,
                )
            }
            // Round caps extend each line past its ends by half the stroke width.
            drawPath(
                path = path,
                color = IconSquiggle,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
            )
        }
    }

    val starSize = 16f * scale
    // The star is a 16-unit square placed 11.7 units from the top and from the right of the short
    // side. At scale 1 it spans x 52.3–68.3 and y 11.7–27.7.
    val offsetX = size.minDimension - 11.7f * scale - starSize
    val offsetY = 11.7f * scale
    val unit = starSize / 40f
    // Eight points on a 40-unit sub-grid: four tips at 2 and 38, and inner corners at 16 and 24.
    // Together they form a four-pointed star.
    val star = Path().apply {
        moveTo(offsetX + unit * 20f, offsetY + unit * 2f)
        lineTo(offsetX + unit * 24f, offsetY + unit * 16f)
        lineTo(offsetX + unit * 38f, offsetY + unit * 20f)
        lineTo(offsetX + unit * 24f, offsetY + unit * 24f)
        lineTo(offsetX + unit * 20f, offsetY + unit * 38f)
        lineTo(offsetX + unit * 16f, offsetY + unit * 24f)
        lineTo(offsetX + unit * 2f, offsetY + unit * 20f)
        lineTo(offsetX + unit * 16f, offsetY + unit * 16f)
        close()
    }
    // No style is given, so the star is filled.
    drawPath(star, IconStar)
}

@Composable
internal fun HighlightedTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    val highlight = colors.sky.copy(alpha = 0.5f)
    Text(
        text = text,
        modifier = modifier.drawBehind {
            withTransform(
                {
                    rotate(-1.4f, pivot = Offset(size.width / 2f, size.height / 2f))
                },
            ) {
                val markHeight = 13.dp.toPx()
                val horizontalInset = 5.dp.toPx()
                drawRoundRect(
                    color = highlight,
                    topLeft = Offset(-horizontalInset, size.height - horizontalInset - markHeight),
                    size = Size(size.width + horizontalInset * 2f, markHeight),
                    cornerRadius = CornerRadius(3.dp.toPx()),
                )
            }
        },
        color = colors.ink,
        style = TextStyle(
            fontFamily = NunitoRounded,
            fontSize = 34.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 0.5.sp,
        ),
    )
}

@Composable
internal fun LoginCardFan(modifier: Modifier = Modifier) {
    // Children draw in order, so the hero card covers the skeletons. Before rotation, the hero
    // spans x 33–307 dp and the skeletons span 6–238 and 102–334 dp. Each skeleton therefore shows
    // 27 dp beyond the hero on its side, and the tilts expose more at the corners.
    Box(modifier = modifier.size(width = 340.dp, height = 272.dp), contentAlignment = Alignment.TopStart) {
        SkeletonCard(
            subject = "数学",
            chipText = Color(0xFFBD7C10),
            chipBackground = Color(0xFFFBEEDA),
            chipDot = Color(0xFFFFB84D),
            accent = ValvonorTheme.colors.sky,
            bars = 0.88f to 0.64f,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = (-48).dp, y = 30.dp)
                .rotate(-9f),
        )
        // Each card passes a theme colour as its dark-theme accent, so the chip colours change on
        // isDark.
        SkeletonCard(
            subject = "英语",
            chipText = Color(0xFF8166AD),
            chipBackground = Color(0xFFEDE4F3),
            chipDot = Color(0xFFC7B3F0),
            accent = ValvonorTheme.colors.grape,
            bars = 0.8f to 0.56f,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = 48.dp, y = 30.dp)
                .rotate(8.5f),
        )
        HeroMemoryCard(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = 12.dp)
                .rotate(-1f),
        )
    }
}

@Composable
private fun SkeletonCard(
    subject: String,
    chipText: Color,
    chipBackground: Color,
    chipDot: Color,
    accent: Color,
    bars: Pair<Float, Float>,
    modifier: Modifier = Modifier,
) {
    val colors = ValvonorTheme.colors
    val cardShape = RoundedCornerShape(16.dp)
    // Padding comes last, so the shadow, fill and border cover the full 232 × 164 dp. Only the
    // content is inset.
    Column(
        modifier = modifier
            .size(width = 232.dp, height = 164.dp)
            .shadow(6.dp, cardShape, ambientColor = warmShadow, spotColor = warmShadow)
            .background(colors.card, cardShape)
            .border(1.5.dp, colors.line, cardShape)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        SubjectChip(subject, chipText, chipBackground, chipDot, accent)
        Spacer(Modifier.height(14.dp))
        // The bars get fractions of the 200 dp padded width. For example, 0.88 and 0.64 give 176
        // dp and 128 dp.
        PlaceholderBar(bars.first)
        Spacer(Modifier.height(9.dp))
        PlaceholderBar(bars.second)
    }
}

@Composable
private fun PlaceholderBar(widthFraction: Float) {
    // A 9 dp bar clipped to CircleShape becomes a pill with fully round ends.
    Box(
        modifier = Modifier
            .fillMaxWidth(widthFraction)
            .height(9.dp)
            .clip(CircleShape)
            .background(ValvonorTheme.colors.surfaceIcon),
    )
}

@Composable
private fun SubjectChip(
    subject: String,
    lightText: Color,
    lightBackground: Color,
    lightDot: Color,
    darkAccent: Color,
) {
    // The three light colours are used only when isDark is false. In dark theme, darkAccent
    // provides the background at 16% alpha and the dot and text at full strength.
    val isDark = ValvonorTheme.colors.isDark
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (isDark) darkAccent.copy(alpha = 0.16f) else lightBackground)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(if (isDark) darkAccent else lightDot),
        )
        Text(
            text = subject,
            color = if (isDark) darkAccent else lightText,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
        )
    }
}

@Composable
private fun HeroMemoryCard(modifier: Modifier = Modifier) {
    val colors = ValvonorTheme.colors
    val cardShape = RoundedCornerShape(18.dp)
    // The Column uses matchParentSize, so the Box alone sets the 274 × 208 dp size. WarmTape is a
    // later sibling, so it draws over the card.
    Box(modifier = modifier.size(width = 274.dp, height = 208.dp), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .matchParentSize()
                .shadow(12.dp, cardShape, ambientColor = warmShadow, spotColor = warmShadow)
                .background(colors.card, cardShape)
                .border(1.5.dp, colors.line, cardShape)
                .padding(18.dp, 18.dp, 18.dp, 15.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the chip to the left edge and the time pill to the right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SubjectChip(
                    subject = "语文",
                    lightText = Color(0xFFE0533F),
                    lightBackground = colors.primary.copy(alpha = 0.1f),
                    lightDot = Color(0xFFFF6B57),
                    darkAccent = colors.primary,
                )
                MemoryTimePill()
            }
            Spacer(Modifier.height(13.dp))
            Text(
                text = "先天下之忧而忧，\n后天下之乐而乐",
                color = colors.ink,
                fontSize = 16.sp,
                lineHeight = 23.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.height(9.dp))
            Text(
                text = "—《岳阳楼记》范仲淹",
                color = loginInkFaint(),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The weighted spacer takes all remaining height, so the review row always sits at the
            // card's bottom whatever the quote's height.
            Spacer(Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ReviewDot(colors.primary)
                ReviewDot(Color(0xFFFF8A3D))
                ReviewDot(colors.grass)
                DashedReviewDot()
                // With 6 dp spacing on both sides of this 4 dp spacer, the caption starts 16 dp
                // after the dashed dot.
                Spacer(Modifier.size(4.dp))
                Text(
                    text = "下次 3 天后",
                    color = loginInkFaint(),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
        // The negative y lets the tape overhang the card's top edge by 9 dp.
        WarmTape(modifier = Modifier.align(Alignment.TopStart).offset(x = 26.dp, y = (-9).dp))
    }
}

@Composable
private fun ReviewDot(color: Color) {
    Box(Modifier.size(8.dp).clip(CircleShape).background(color))
}

@Composable
private fun DashedReviewDot() {
    val lineColor = if (ValvonorTheme.colors.isDark) ValvonorTheme.colors.line else Color(0xFFE0C9A8)
    Canvas(Modifier.size(8.dp)) {
        // By default the circle fills the 8 dp box with a 4 dp radius. The 1.5 dp stroke is
        // centred on that edge, so half of it lies outside the box. The circumference of about 25
        // dp holds roughly 5.6 dash cycles of 4.5 dp each.
        drawCircle(
            color = lineColor,
            style = Stroke(
                width = 1.5.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(2.5.dp.toPx(), 2.dp.toPx()),
                ),
            ),
        )
    }
}

@Composable
private fun MemoryTimePill() {
    val isDark = ValvonorTheme.colors.isDark
    val sky = ValvonorTheme.colors.sky
    val textColor = if (isDark) sky else Color(0xFFF2820F)
    // Clip and background come before padding, so the tinted pill covers the text plus its 9 × 5
    // dp padding.
    Text(
        text = "记忆正当时",
        modifier = Modifier
            .clip(CircleShape)
            .background(if (isDark) sky.copy(alpha = 0.16f) else Color(0xFFFFF1DF))
            .padding(horizontal = 9.dp, vertical = 5.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}
