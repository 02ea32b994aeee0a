/*
 * Builds an indexed lazy-list item that draws one parsed card inside a full-width warm card. It
 * shows the card's prompt and gain as rich text, with the spacing taken from the design system.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.valvonor.memorycard.core.algorithm.ParsedCard
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.RichText
import com.valvonor.memorycard.core.designsystem.components.WarmCard

internal fun WarmCardItem(
    items: List<ParsedCard>,
    colors: ValvonorColors
): @Composable LazyItemScope.(Int) -> Unit = @Composable {
    val card = items[it]
    WarmCard(
        modifier = Modifier.fillMaxWidth(),
        padding = ValvonorSpacing.m,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs)
    ) {
        // A card with an empty prompt shows only its gain, so no empty text sits above it.
        if (card.prompt.isNotEmpty()) {
            RichText(card.prompt, true, color = colors.ink)
        }
        // The gain is always shown but capped at three lines, so a long gain is cut off in the
        // preview.
        RichText(card.gain, true, color = colors.inkSoft, maxLines = 3)
    }
}
