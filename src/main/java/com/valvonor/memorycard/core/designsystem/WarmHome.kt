/*
 * Fixed pastel colors for home notes and tags, the same in both themes.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.ui.graphics.Color

object WarmHome {
    val noteYellow = Color(0xFFFFE08A)
    val todoTagPink = Color(0xFFFFCFC4)
    val logTagGreen = Color(0xFFC7EBDD)
}
