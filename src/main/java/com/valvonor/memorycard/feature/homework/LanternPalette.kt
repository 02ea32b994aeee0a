package com.valvonor.memorycard.feature.homework

import androidx.compose.ui.graphics.Color

// ===== 灯盏专用配色 =====
object LanternPalette {
    /**
     * Hex values are ARGB, so the leading FF makes each of these fully opaque.
     */
    val nightBase = Color(0xFF140C07)
    val nightInner = Color(0xFF3A2510)
    val nightOuter = Color(0xFF120A06)
    /**
     * Only 4% white, so the night colours behind still show through the glass.
     */
    val glassFill = Color.White.copy(alpha = 0.04f)
    val glassBorder = Color(0xFFFFC478).copy(alpha = 0.4f)
    val amberCaption = Color(0xFFFFC061)
    val moltenTop = Color(0xFFFFB84D)
    val moltenMid = Color(0xFFFF8E5A)
    val moltenBottom = Color(0xFFFF7438)
    val surfaceGlow = Color(0xFFFFE2A8)
    val metalDark = Color(0xFF6E461F)
    val metalLight = Color(0xFF9A6634)
    val metalNeck = Color(0xFF5A3A1E)
    val handle = Color(0xFF8A5A2E)
    val warmGlow = Color(0xFFFFA046)
    val digitShadow = Color(0xFF78320A)
}
