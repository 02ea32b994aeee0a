/*
 * Draws a full-width outlined button with a 14dp rounded shape, a 1.5dp border in the theme's
 * primary color and its label in the theme's ink color. The 48dp minimum height keeps the touch
 * target at least that tall even for a short label.
 */
package com.valvonor.memorycard.feature.homework

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

@Composable
fun OutlinedPillButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    val c = ValvonorTheme.colors
    val shape = RoundedCornerShape(14.dp)
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
        enabled = enabled,
        shape = shape,
        border = BorderStroke(1.5.dp, c.primary),
    ) {
        Text(text, color = c.ink)
    }
}
