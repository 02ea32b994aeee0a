package com.valvonor.memorycard.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Ergonomic shortcut to current [ValvonorColors].
 *
 * Usage in composables:
 * ```
 * val T = ValvonorTheme.colors
 * Text(color = T.ink, ...)
 * ```
 */
object ValvonorTheme {
    /**
     * Reads LocalValvonorColors, so it can only be called from composable code.
     */
    val colors: ValvonorColors
        @Composable
        @ReadOnlyComposable
        get() = LocalValvonorColors.current
}
