/*
 * Shows a mastered count as bold ink text with a leading space, colored from the supplied palette.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors

// 掌握
private class MasteryCountLabel(private val colors: ValvonorColors) {
    /**
     * Called like a function through operator invoke, so label(5) shows " 5".
     */
    @Composable operator fun invoke(mastered: Int) {
        Text(" $mastered", color = colors.ink, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
    }
}
