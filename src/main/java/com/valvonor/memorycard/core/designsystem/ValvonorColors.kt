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
)
