/*
 * Builds Material 3 switch colors from the theme palette. The checked border reuses the track
 * color, and the unchecked thumb is chosen by uncheckedThumb.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun warmSwitchColors(
    checkedTrackColor: Color = ValvonorTheme.colors.primary,
    checkedThumbColor: Color = ValvonorTheme.colors.onPrimary,
): SwitchColors {
    val colors = ValvonorTheme.colors
    return SwitchDefaults.colors(
        checkedThumbColor = checkedThumbColor,
        checkedTrackColor = checkedTrackColor,
        checkedBorderColor = checkedTrackColor,
        uncheckedThumbColor = uncheckedThumb(colors),
        uncheckedTrackColor = colors.surfaceIcon,
        uncheckedBorderColor = colors.line,
    )
}

/**
 * The thumb uses the soft ink color in dark theme and the card color in light theme.
 */
fun uncheckedThumb(colors: ValvonorColors): Color =
    if (colors.isDark) colors.inkSoft else colors.card
