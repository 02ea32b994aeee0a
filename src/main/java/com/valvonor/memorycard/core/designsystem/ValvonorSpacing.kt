package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.unit.dp

/**
 * Spacing scale — 4dp grid, with a 48dp minimum touch target.
 */
object ValvonorSpacing {
    val xs = 4.dp
    val s  = 8.dp
    val m  = 12.dp
    val l  = 16.dp
    val xl = 24.dp
    val xxl = 32.dp
    /**
     * Minimum size for tappable elements, not a gap between them.
     */
    val minTouchTarget = 48.dp
}
