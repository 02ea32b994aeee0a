/*
 * Holds fixed colours for the lantern view: night background tones, a glass overlay, three molten
 * gradient stops, metal frame shades and glow accents.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.ui.graphics.Color

// ===== 灯盏专用配色 =====
object LanternPalette {
    val NightBase = Color(0xFF140C07)
    val NightInner = Color(0xFF3A2510)
    val NightOuter = Color(0xFF120A06)
    /**
     * White at 4 percent alpha, so the glass barely lightens what lies beneath.
     */
    val GlassFill = Color.White.copy(alpha = 0.04f)
    /**
     * At 40 percent alpha, the border shows more strongly than the fill.
     */
    val GlassBorder = Color(0xFFFFC478).copy(alpha = 0.4f)
    val AmberCaption = Color(0xFFFFC061)
    val MoltenTop = Color(0xFFFFB84D)
    val MoltenMid = Color(0xFFFF8E5A)
    val MoltenBottom = Color(0xFFFF7438)
    val SurfaceGlow = Color(0xFFFFE2A8)
    val MetalDark = Color(0xFF6E461F)
    val MetalLight = Color(0xFF9A6634)
    val MetalNeck = Color(0xFF5A3A1E)
    val Handle = Color(0xFF8A5A2E)
    val WarmGlow = Color(0xFFFFA046)
    val DigitShadow = Color(0xFF78320A)
}
