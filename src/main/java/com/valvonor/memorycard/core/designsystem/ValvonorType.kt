package com.valvonor.memorycard.core.designsystem

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Material type scale of the theme: the Material defaults, with the display and headline styles
 * (large numbers, hero titles) set in [NunitoRounded].
 */
val valvonorTypography: Typography = Typography().run {
    copy(
        displayLarge = displayLarge.copy(fontFamily = NunitoRounded),
        displayMedium = displayMedium.copy(fontFamily = NunitoRounded),
        displaySmall = displaySmall.copy(fontFamily = NunitoRounded),
        headlineLarge = headlineLarge.copy(fontFamily = NunitoRounded),
        headlineMedium = headlineMedium.copy(fontFamily = NunitoRounded),
        headlineSmall = headlineSmall.copy(fontFamily = NunitoRounded),
    )
}

/**
 * Named text styles that screens use beside the Material scale. Colour is left to the caller.
 */
object ValvonorType {
    val titleMedium = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)

    /** Small heading or help line above a list section. */
    val sectionHeader = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
}
