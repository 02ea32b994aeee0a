/*
 * Draws a night-sky backdrop with drifting embers and a lantern-shaped countdown whose molten
 * level follows a 0–1 progress value. Both public composables first pass the caller's animate flag
 * through rememberLanternAnimate, then feed the result to rememberLanternClock, whose elapsed
 * seconds drive the phases computed by LanternStyle. When motion is off, every phase-driven value
 * falls back to a fixed constant, so the scene renders as a still frame. LanternTimerView stacks
 * the lantern parts top to bottom, and GlassBody layers fill, glow, highlight, border and digits
 * inside one clipped shape.
 */
package com.valvonor.memorycard.feature.homework

import android.os.PowerManager
import android.provider.Settings
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.LanternStyle
import kotlin.math.exp

/**
 * Body size and corner radius are shared by GlassBody, its highlight offset and drawInnerGlow, so
 * the glow rings follow the same rounded outline as the clip.
 */
private val BODY_W = 140.dp
private val BODY_H = 226.dp
private val BODY_RADIUS = 30.dp

// Animation runs only when requested and neither system animations are disabled nor power saving is on.
@Composable
private fun rememberLanternAnimate(animate: Boolean): Boolean {
    val context = LocalContext.current
    // Both system checks are read only when this call site first composes, and any exception falls
    // back to false, meaning motion is allowed.
    val reduced = remember {
        runCatching {
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) == 0.0f
        }.getOrDefault(false)
    }
    val power = remember {
        runCatching {
            context.getSystemService(PowerManager::class.java)?.isPowerSaveMode ?: false
        }.getOrDefault(false)
    }
    return animate && !reduced && !power
}

// Seconds elapsed while animating; the total is kept across pauses.
@Composable
private fun rememberLanternClock(animate: Boolean): State<Double> {
    val t = remember { mutableStateOf(0.0) }
    val accumulated = remember { mutableStateOf(0.0) }
    // Keyed on the flag, so each resume starts a new loop with start reset; the first frame then
    // yields exactly the accumulated total. Example: 3 s run, pause saves 3.0, and 2 s after
    // resuming t reads 5.0.
    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect
        var start: Long? = null
        while (true) {
            // Suspends until the next frame, so the loop runs once per frame and stops when the
            // effect is cancelled.
            withInfiniteAnimationFrameNanos { now ->
                val first = start ?: now.also { start = it }
                t.value = accumulated.value + (now - first) / 1E9
            }
        }
    }
    // Disposal of the previous key runs when the flag turns false or the composable leaves, so the
    // last shown time is saved as the base for the next run.
    DisposableEffect(animate) {
        onDispose {
            if (animate) {
                accumulated.value = t.value
            }
        }
    }
    return t
}

// Night backdrop with a radial glow and rising embers.
@Composable
fun LanternBackground(
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    val active = rememberLanternAnimate(animate)
    val clock = rememberLanternClock(active)
    val density = LocalDensity.current
    // Glow radius is a fixed 460 dp converted to pixels, not a fraction of the canvas size.
    val initialGradientRadius = with(density) { 460.dp.toPx() }
    val initialRiseDistance = with(density) { 90.dp.toPx() }
    val initialEmberBlur = with(density) { 5.dp.toPx() }
    Canvas(modifier = modifier.fillMaxSize()) {
        drawRect(color = LanternPalette.NightBase)

        // The glow centre sits a little above the vertical middle, at 46% of the height.
        val center = Offset(size.width * 0.5f, size.height * 0.46f)
        drawRect(
            brush = Brush.radialGradient(
                colors = listOf(LanternPalette.NightInner, LanternPalette.NightOuter),
                center = center,
                radius = initialGradientRadius,
            ),
        )

        val clockSeconds = clock.value
        // Rising embers: a radial-gradient halo plus a solid core.
        for (ember in LanternStyle.embers) {
            // mod(1.0) keeps the phase in [0, 1) for each ember independently. Example: period 4,
            // offset 0.25, clock 5 s gives 1.5 mod 1 = 0.5. When static, every ember sits at its
            // base with opacity 0.4 and full size.
            val phase = if (active) (clockSeconds / ember.period + ember.offset).mod(1.0) else 0.0
            val opacity = if (active) LanternStyle.emberOpacity(phase).toFloat() else 0.4f
            // While active, shrink falls linearly from 1 at phase 0 to just above 0.4 near phase
            // 1, so the shrink check below only matters through opacity.
            val shrink = if (active) (1.0 - 0.6 * phase).toFloat() else 1.0f
            if (opacity <= 0.01f || shrink <= 0.01f) continue
            // Rise is a fraction of 90 dp; at phase 0.5 the ember is 45 dp above its base height.
            val rise = if (active) phase.toFloat() * initialRiseDistance else 0f
            val emberCenter = Offset(
                x = (ember.x * size.width).toFloat(),
                y = (ember.baseY * size.height).toFloat() - rise,
            )
            // coreRadius is treated as a dp value. Example: 3 dp core plus 5 dp blur at shrink 0.7
            // gives a 5.6 dp halo and a 2.1 dp core.
            val coreBase = with(density) { ember.coreRadius.toFloat().dp.toPx() }
            val halo = (coreBase + initialEmberBlur) * shrink
            val core = coreBase * shrink
            val color = Color(ember.colorHex)
            if (halo > 0f) {
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(color.copy(alpha = opacity * 0.8f), Color.Transparent),
                        center = emberCenter,
                        radius = halo,
                    ),
                    radius = halo,
                    center = emberCenter,
                )
            }
            if (core > 0f) {
                drawCircle(color = color.copy(alpha = opacity), radius = core, center = emberCenter)
            }
        }
    }
}

// Lantern showing the molten fill level and the remaining time, with a warm halo drawn behind it.
@Composable
fun LanternTimerView(
    progress: Double,
    timeText: String,
    animate: Boolean,
) {
    // Progress outside 0–1 is clamped, so 1.3 shows full and -0.2 shows empty. The 600 ms tween
    // follows the caller's flag directly, while snap jumps straight to the target.
    val levelFraction by animateFloatAsState(
        targetValue = progress.coerceIn(0.0, 1.0).toFloat(),
        animationSpec = if (animate) tween(durationMillis = 600, easing = FastOutSlowInEasing) else snap(),
        label = "lanternFill",
    )
    val active = rememberLanternAnimate(animate)
    val clock = rememberLanternClock(active)
    Column(
        modifier = Modifier
            .width(166.dp)
            .drawBehind {
                // Static halo opacity is 0.7, giving a glow alpha of 0.21.
                val haloPhase = if (active) LanternStyle.haloOpacity(clock.value).toFloat() else 0.7f
                // A 150 dp radius exceeds half the 166 dp column width, so the glow spreads past
                // the column edges.
                val haloRadius = 150.dp.toPx()
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            LanternPalette.WarmGlow.copy(alpha = haloPhase * 0.30f),
                            Color.Transparent,
                        ),
                        center = center,
                        radius = haloRadius,
                    ),
                    radius = haloRadius,
                    center = center,
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Order sets the stack: each neck's rounded corners face the glass body it touches.
        Handle()
        TopCap()
        Neck(roundTop = false)
        GlassBody(fill = levelFraction, timeText = timeText, animate = active, clock = clock)
        Neck(roundTop = true)
        BottomBase()
    }
}

@Composable
private fun Handle() {
    Canvas(modifier = Modifier.size(34.dp, 18.dp)) {
        val w = size.width
        val h = size.height
        val radius = w / 2f
        // Path runs up the left side, arcs over the top starting at 180° and sweeping 180° through
        // the highest point, then runs down the right side. The arc rectangle's height equals the
        // width, so only its upper half fits within the 18 dp canvas.
        val path = Path().apply {
            moveTo(0f, h)
            lineTo(0f, radius)
            arcTo(Rect(0f, 0f, w, radius * 2f), 180f, 180f, false)
            lineTo(w, h)
        }
        drawPath(
            path = path,
            color = LanternPalette.Handle,
            style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

@Composable
private fun TopCap() {
    val corners = 6.dp
    // Top corners are rounder than the bottom ones.
    val shape = RoundedCornerShape(topStart = corners, topEnd = corners, bottomEnd = 3.dp, bottomStart = 3.dp)
    Box(
        modifier = Modifier
            .size(100.dp, 14.dp)
            .shadow(elevation = 4.dp, shape = shape, ambientColor = Color.Black, spotColor = Color.Black)
            .background(Brush.verticalGradient(listOf(LanternPalette.MetalLight, LanternPalette.MetalDark))),
    )
}

@Composable
private fun Neck(roundTop: Boolean) {
    val shape = if (roundTop) {
        RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp)
    } else {
        RoundedCornerShape(bottomStart = 3.dp, bottomEnd = 3.dp)
    }
    Box(
        modifier = Modifier
            .size(44.dp, 8.dp)
            .clip(shape)
            .background(LanternPalette.MetalNeck),
    )
}

@Composable
private fun BottomBase() {
    val shape = RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp, bottomEnd = 7.dp, bottomStart = 7.dp)
    Box(
        modifier = Modifier
            .size(104.dp, 16.dp)
            .shadow(elevation = 4.dp, shape = shape, ambientColor = Color.Black, spotColor = Color.Black)
            .background(Brush.verticalGradient(listOf(LanternPalette.MetalDark, LanternPalette.MetalLight))),
    )
}

@Composable
private fun GlassBody(
    fill: Float,
    timeText: String,
    animate: Boolean,
    clock: State<Double>,
) {
    val shape = RoundedCornerShape(BODY_RADIUS)
    // Shadow precedes clip so the shadow is cast outside the rounded shape, while every child
    // below is clipped to it.
    Box(
        modifier = Modifier
            .size(BODY_W, BODY_H)
            .shadow(elevation = 14.dp, shape = shape, ambientColor = Color.Black, spotColor = Color.Black)
            .clip(shape)
            .background(LanternPalette.GlassFill),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Children paint in order, each over the previous one: fill, edge glow, highlight, border,
        // then the digits on top.
        MoltenFill(fill = fill, animate = animate, clock = clock)

        // Inner amber edge glow on a full-size Canvas.
        Canvas(modifier = Modifier.matchParentSize()) {
            drawInnerGlow(LanternPalette.WarmGlow)
        }

        // white vertical refraction highlight.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = -BODY_W * 0.28f, y = -BODY_H * 0.12f)
                .size(width = 14.dp, height = 150.dp)
                .clip(RoundedCornerShape(7.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color.White.copy(alpha = 0.22f), Color.Transparent),
                    ),
                ),
        )

        Box(
            modifier = Modifier
                .matchParentSize()
                .border(2.5.dp, LanternPalette.GlassBorder, shape),
        )

        TimeReadout(timeText = timeText, modifier = Modifier.matchParentSize())
    }
}

// Paints the soft edge glow as concentric inset strokes:
// gaussian-ish blurring approximated by layering.
// Corner radius and insets match the clip shape, so the glow always stays inside the body's bounds.
private fun DrawScope.drawInnerGlow(color: Color) {
    // Rings step 2 dp apart from 0 to 26 dp inset, which gives 14 rings. Brightness peaks at 8 dp
    // from the edge and spreads over a 10 dp width.
    val stroke = 2.dp.toPx()
    val glowPeakInset = 8.dp.toPx()
    val glowWidth = 10.dp.toPx()
    var inset = 0f
    val glowDepth = 28.dp.toPx()
    val minCorner = 4.dp.toPx()
    while (inset < glowDepth) {
        val strokeCenterInset = inset + stroke / 2f
        // Both terms are in pixels, so the ratio is the same at any density. Example: the ring
        // centred 1 dp in gets dist -0.7, bell ≈ 0.61 and alpha ≈ 0.11; the one centred 7 dp in
        // reaches ≈ 0.18.
        val dist = (strokeCenterInset - glowPeakInset) / glowWidth
        val bell = exp(-(dist * dist))
        val alpha = 0.18f * bell
        // Rings too faint to matter are skipped. The deepest ring, centred 27 dp in, still passes
        // with alpha ≈ 0.005.
        if (alpha > 0.004f) {
            // Corner radius shrinks with depth, so the rings stay parallel to the 30 dp outline;
            // the floor is 4 dp, reached at the 26 dp ring.
            val topCorner = (BODY_RADIUS.toPx() - inset).coerceAtLeast(minCorner)
            drawRoundRect(
                color = color.copy(alpha = alpha),
                topLeft = Offset(strokeCenterInset, strokeCenterInset),
                size = Size(size.width - strokeCenterInset * 2f, size.height - strokeCenterInset * 2f),
                cornerRadius = CornerRadius(topCorner, topCorner),
                style = Stroke(width = stroke),
            )
        }
        inset += stroke
    }
}

// When the molten liquid is lower than the minimum visible threshold, it is not drawn.
@Composable
private fun BoxScope.MoltenFill(
    fill: Float,
    animate: Boolean,
    clock: State<Double>,
) {
    // The threshold is 0.1% of the body height.
    if (fill <= 0.001f) return
    // Height is the fill fraction of the body, anchored to the bottom. Example: 0.25 gives about
    // 56.5 dp of 226 dp.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .fillMaxHeight(fill),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to LanternPalette.MoltenTop,
                        0.6f to LanternPalette.MoltenMid,
                        1f to LanternPalette.MoltenBottom,
                    ),
                ),
        )
        // The surface line shares the fill box, so its y = 0 tracks the liquid top as the level
        // animates.
        SurfaceLine(modifier = Modifier.matchParentSize(), animate = animate, clock = clock)
    }
}

// Molten surface line: a vertical-gradient glow band under a solid rounded bar, no blur needed.
@Composable
private fun SurfaceLine(
    modifier: Modifier,
    animate: Boolean,
    clock: State<Double>,
) {
    Canvas(modifier = modifier) {
        // Static pulse is 1, which gives the widest and fully opaque line.
        val pulse = if (animate) LanternStyle.surfacePulse(clock.value).toFloat() else 1.0f
        val widthFactor = 1.0f + 0.04f * pulse
        val alpha = 0.85f + 0.15f * pulse
        // Example at pulse 1 on a 140 dp body: 140 × 0.84 × 1.04 ≈ 122.3 dp wide, centred.
        val lineWidth = size.width * 0.84f * widthFactor
        val lineHeight = 6.dp.toPx()
        val glowPad = 8.dp.toPx()
        // The glow band is 22 dp tall: the 6 dp bar plus 8 dp above and below.
        val totalHeight = lineHeight + glowPad * 2f
        val centerX = size.width / 2f
        val topX = centerX - lineWidth / 2f

        // Both rects are centred on y = 0, the fill's top edge, so half of each sits above the
        // liquid in the empty glass. The body's clip bounds them.
        drawRoundRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    LanternPalette.SurfaceGlow.copy(alpha = 0.55f * alpha),
                    Color.Transparent,
                ),
                startY = -totalHeight / 2f,
                endY = totalHeight / 2f,
            ),
            topLeft = Offset(topX, -totalHeight / 2f),
            size = Size(lineWidth, totalHeight),
            cornerRadius = CornerRadius(totalHeight / 2f, totalHeight / 2f),
        )

        // The solid bar has fully rounded ends, since its radius is half its height.
        drawRoundRect(
            color = LanternPalette.SurfaceGlow.copy(alpha = alpha),
            topLeft = Offset(topX, -lineHeight / 2f),
            size = Size(lineWidth, lineHeight),
            cornerRadius = CornerRadius(lineHeight / 2f, lineHeight / 2f),
        )
    }
}

// The time digits use a font scale fixed at 1.0 and a soft drop shadow sized with the base density.
@Composable
private fun TimeReadout(
    timeText: String,
    modifier: Modifier = Modifier,
) {
    // The outer density is captured before it is overridden below, so shadow sizes stay tied to
    // the real screen density.
    val baseDensity = LocalDensity.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label still follows the user's font scale; only the digits below are fixed.
        Text(
            text = stringResource(R.string.lantern_remaining_time),
            color = Color.White.copy(alpha = 0.65f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 4.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // With fontScale 1, the 44 sp digits render at 44 dp whatever the system font size, so
        // they stay within the 140 dp body.
        CompositionLocalProvider(LocalDensity provides Density(baseDensity.density, fontScale = 1.0f)) {
            Text(
                text = timeText,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Bold,
                    fontFeatureSettings = "tnum",
                    shadow = Shadow(
                        color = LanternPalette.DigitShadow.copy(alpha = 0.7f),
                        offset = Offset(0f, with(baseDensity) { 2.dp.toPx() }),
                        blurRadius = with(baseDensity) { 12.dp.toPx() },
                    ),
                ),
            )
        }
    }
}
