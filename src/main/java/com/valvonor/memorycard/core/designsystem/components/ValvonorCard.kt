package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

/**
 * Full-width flat card on the card radius. Pass zero padding to let rows and dividers reach the
 * edges; [background] tints notice cards.
 */
@Composable
fun ValvonorCard(
    padding: PaddingValues = PaddingValues(ValvonorSpacing.l),
    background: Color = ValvonorTheme.colors.card,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Clip before background so the fill takes the rounded shape; padding last keeps content inside.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ValvonorRadius.card)
            .background(background)
            .padding(padding),
        content = content,
    )
}
