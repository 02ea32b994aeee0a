/*
 * Defines the two concrete palettes, warm light and warm dark, that the theme chooses between. It
 * also defines two standalone coral gradient stops and an extension that turns a study-heat level
 * into a fill color. Each palette supplies exactly four ramp entries. studyHeat indexes these
 * entries by level minus one, so every palette must keep at least four of them.
 */
@file:JvmName("ValvonorColorsKt")

package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color

/**
 * Warm-light color palette.
 */
val warmLightColors: ValvonorColors = ValvonorColors(
    bg          = Color(0xFFFBF1E4),
    card        = Color(0xFFFFFFFF),
    surfaceIcon = Color(0xFFEFE2CE),
    ink         = Color(0xFF3A2E24),
    inkSoft     = Color(0xFF7A6A58),
    line        = Color(0xFFEAD9C2),
    primary     = Color(0xFFFF6B57),
    primaryDeep = Color(0xFFE85440),
    grass       = Color(0xFF46C5A0),
    grassDeep   = Color(0xFF2FA98A),
    berry       = Color(0xFFF0697E),
    sky         = Color(0xFFFFB84D),
    grape       = Color(0xFF9C88BF),
    onPrimary   = Color(0xFFFFFFFF),
    studyHeatRamp = listOf(
        Color(0xFFFFD3C4),   // level 1
        Color(0xFFFFB59F),   // level 2
        Color(0xFFFF8E78),   // level 3
        Color(0xFFFF6B57),   // level 4
    ),
    isDark      = false,
)

/**
 * Warm-dark color palette.
 */
val warmDarkColors: ValvonorColors = ValvonorColors(
    bg          = Color(0xFF17120E),
    card        = Color(0xFF241D17),
    surfaceIcon = Color(0xFF2E261E),
    ink         = Color(0xFFEDE3D6),
    inkSoft     = Color(0xFF998A77),
    line        = Color(0xFF3A2F26),
    primary     = Color(0xFFFF8366),
    primaryDeep = Color(0xFFE8643C),
    grass       = Color(0xFF5AD4B0),
    grassDeep   = Color(0xFF3FB89A),
    berry       = Color(0xFFFF7D74),
    sky         = Color(0xFFF2B24E),
    grape       = Color(0xFFB49AE0),
    onPrimary   = Color(0xFF2A1810),
    studyHeatRamp = listOf(
        Color(0xFF5A4318),
        Color(0xFF8A6418),
        Color(0xFFC08A24),
        Color(0xFFEBB24A),
    ),
    isDark      = true,
)

/** Coral gradient start. */
val CoralGradientStart = Color(0xFFFF8163)

/** Coral gradient end. */
val CoralGradientEnd = Color(0xFFFF5C7A)

/**
 * Maps a study-heat level (0 = no study, 1–4 = increasing) to a fill color using [ValvonorColors.studyHeatRamp].
 *
 * Level 0 returns [ValvonorColors.surfaceIcon] (empty cell). Levels 1–4 index into [ValvonorColors.studyHeatRamp].
 */
fun ValvonorColors.studyHeat(level: Int): Color {
    // Out-of-range levels are clamped rather than rejected: -2 becomes 0 and draws the empty cell,
    // while 9 becomes 4 and draws the strongest fill.
    val clamped = level.coerceIn(0, 4)
    // Level 0 never touches the ramp and returns surfaceIcon. Level k reads index k - 1, so level
    // 3 returns studyHeatRamp[2]. A ramp with fewer than four entries would throw
    // IndexOutOfBoundsException at level 4.
    return if (clamped == 0) surfaceIcon else studyHeatRamp[clamped - 1]
}
