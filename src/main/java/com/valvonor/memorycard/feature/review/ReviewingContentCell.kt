/*
 * Draws one card of the review carousel inside an animated content transition. The card at the
 * current index follows the live flip state, while any other index shown during a transition uses
 * the flip flag stored for that index. Only the current card responds to clicks, so a card
 * animating out cannot be flipped.
 */
package com.valvonor.memorycard.feature.review

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.FlipCard
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ReviewCardSurfaceDefaults
import com.valvonor.memorycard.core.designsystem.reviewCardShadow
import com.valvonor.memorycard.core.designsystem.reviewCardSizing

/** Renders a single card of the review carousel, synced to [state]. */
internal class ReviewingContentCell(
    private val state: ReviewUiState,
    private val lastFlippedByIndex: SnapshotStateMap<Int, Boolean>,
    private val colors: ValvonorColors,
    private val haptics: AppHaptics,
    private val onFlip: () -> Unit,
    private val reduceMotion: Boolean,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetIndex: Int) {
        // Draws nothing when targetIndex is past the deck: with a 5-card deck, index 5 returns
        // here.
        val card = state.deck.getOrNull(targetIndex) ?: return
        // A card that was never recorded in lastFlippedByIndex falls back to its front face.
        val isFlipped = if (targetIndex == state.index) {
            state.isFlipped
        } else {
            lastFlippedByIndex[targetIndex] ?: false
        }
        // The modifier order matters: padding leaves room for the shadow, which is drawn before
        // clip, so clipping to the card shape does not cut it off.
        FlipCard(
            flipped = isFlipped,
            modifier = Modifier
                .padding(ReviewCardSurfaceDefaults.shadowMargin)
                .reviewCardSizing()
                .reviewCardShadow(colors.isDark)
                .clip(ValvonorRadius.warmCard)
                .clickable(
                    enabled = targetIndex == state.index,
                    onClick = remember(card, haptics, onFlip) {
                        {
                            // The flip haptic plays only when the card has back text, but onFlip
                            // is called in both cases.
                            if (card.backText != null) haptics.play(HapticEvent.CARD_FLIP)
                            onFlip()
                        }
                    },
                ),
            reducedMotion = reduceMotion,
            surface = { faceModifier, content -> Box(faceModifier) { content() } },
            front = { CardFace(card = card, backSide = false, colors = colors) },
            back = { CardFace(card = card, backSide = true, colors = colors) },
        )
    }
}
