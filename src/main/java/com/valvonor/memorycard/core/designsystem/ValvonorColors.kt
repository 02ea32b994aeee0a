package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for the app's design system.
 */
data class ValvonorColors(
    /** App canvas background. */
    val bg: Color,

    /** Card surfaces. */
    val card: Color,

    /** Icon surface; also the fill for a study-heat level of 0. */
    val surfaceIcon: Color,

    /** Primary text. */
    val ink: Color,

    /** Secondary / muted text. */
    val inkSoft: Color,

    /** Borders and subtle separators. */
    val line: Color,

    /** Primary accent. */
    val primary: Color,

    /** Deeper variant of [primary]. */
    val primaryDeep: Color,

    /** Green accent. */
    val grass: Color,

    /** Deeper variant of [grass]. */
    val grassDeep: Color,

    /** Berry accent. */
    val berry: Color,

    /** Sky accent. */
    val sky: Color,

    /** Grape accent. */
    val grape: Color,

    /** Text/icon color on top of [primary]. */
    val onPrimary: Color,

    /**
     * Study-heat ramp: entries 0–3 are the fills for levels 1–4 of increasing intensity.
     */
    val studyHeatRamp: List<Color>,

    /** Whether this is a dark color scheme. */
    val isDark: Boolean,
) {
    // Role tokens that screens read by name. Each is derived from the palette above, so a theme
    // only defines the palette.

    /** Accent for actions and highlighted labels. */
    val accent: Color get() = primary
    val coral: Color get() = primary

    /** Tinted fill behind a [primary] icon or selected item. */
    val primarySoft: Color get() = primary.copy(alpha = SOFT_ALPHA)

    /** Secondary and tertiary text steps. */
    val text2: Color get() = inkSoft
    val inkSubtle: Color get() = inkSoft.copy(alpha = 0.7f)
    val disabled: Color get() = inkSoft.copy(alpha = 0.38f)

    /** Muted surface inside a card. */
    val cardMute: Color get() = surfaceIcon

    /** The sky accent is an amber orange. */
    val warning: Color get() = sky
    val sun: Color get() = sky
    val gold: Color get() = sky
    val sunsetSoft: Color get() = sky.copy(alpha = SOFT_ALPHA)
    val mint: Color get() = grass
    val plum: Color get() = berry

    /** Fixed white, the same in both schemes (glass highlights). */
    val white: Color get() = Color.White
    val brown: Color get() = ink
    val cream: Color get() = bg

    /** Colours of the "too easy" grade, also used for calm notices. */
    val gradeTooEasyFill: Color get() = grass.copy(alpha = SOFT_ALPHA)
    val gradeTooEasyAccent: Color get() = grassDeep

    private companion object {
        /** Alpha of the soft fills behind an accent, as in the Material primaryContainer. */
        const val SOFT_ALPHA = 0.16f
    }
}
