/*
 * Draws a rounded card surface as a Column that is clipped to ValvonorRadius.warmCard, filled with
 * the theme card colour and outlined in the line colour with the same shape. It then insets the
 * caller's content by padding, aligned to the start edge.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

@Composable
fun WarmCard(
    modifier: Modifier = Modifier,
    borderWidth: Dp = WarmCardDefaults.borderWidth,
    padding: Dp = 16.dp,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = ValvonorTheme.colors

    // The modifier order matters. Clipping before background keeps the fill inside the rounded
    // corners, and border before padding makes the stroke trace the outer edge while the content
    // sits inside the inset.
    Column(
        modifier = modifier
            .clip(ValvonorRadius.warmCard)
            .background(colors.card)
            .border(BorderStroke(borderWidth, colors.line), ValvonorRadius.warmCard)
            .padding(padding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

object WarmCardDefaults {
    /** Hairline border in the line colour, shared by [WarmCard] and the review card surface. */
    val borderWidth: Dp = 1.dp
}
