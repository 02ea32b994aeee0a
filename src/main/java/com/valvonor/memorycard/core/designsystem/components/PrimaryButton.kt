/*
 * Draws a full-width tappable row with a centred label. When enabled it is filled with a coral
 * gradient; when disabled it uses a flat line colour and a softer text colour. The single enabled
 * flag drives the background, the text colour and the click handling together, so a disabled
 * button both looks muted and ignores taps.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.CoralGradientEnd
import com.valvonor.memorycard.core.designsystem.CoralGradientStart

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = ValvonorTheme.colors
    // With no offsets given, linearGradient runs from the top-left to the bottom-right corner of
    // the area it fills.
    val brush = Brush.linearGradient(listOf(CoralGradientStart, CoralGradientEnd))

    // Modifier order matters here. Clipping comes before the background so the fill follows the
    // rounded button shape. Clickable comes before padding so taps on the padded edge also count.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(ValvonorRadius.button)
            .then(
                if (enabled) Modifier.background(brush) else Modifier.background(colors.line),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label colour switches on the same enabled flag as the background, keeping the text
        // readable on either fill.
        Text(
            text = text,
            color = if (enabled) colors.onPrimary else colors.inkSoft,
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
        )
    }
}
