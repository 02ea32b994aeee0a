package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Single source of truth for the physical properties of the review card: elevation, depth
 * color, shadow inset and minimum height.
 */
object ReviewCardSurfaceDefaults {
    /** Elevation of the card surface. */
    val elevation: Dp = 6.dp

    /** Depth (shadow) color. */
    val shadowColor: Color = Color(0xFF3C1E0F).copy(alpha = 0.5f)

    /** Inset reserved around the card for its depth shadow. */
    val shadowMargin: Dp = 12.dp

    /** Minimum height of the card. */
    val minHeight: Dp = 220.dp
}
