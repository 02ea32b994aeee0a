/*
 * Shows an integer through a caller-supplied composable and animates each change as a vertical
 * roll. The roll's direction comes from AdvanceDirection.between on the old and new values. With
 * reduced motion, the value is drawn directly with no transition. Otherwise AnimatedContent keys
 * on the count and pairs a slide with a fade on the same SNAPPY motion token.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt

@Composable
fun RollingNumber(
    count: Int,
    modifier: Modifier = Modifier,
    reduceMotion: Boolean = rememberReduceMotion(),
    content: @Composable (Int) -> Unit,
) {
    // When reduceMotion is true, a new count simply replaces the old one inside the Box.
    if (reduceMotion) {
        Box(modifier) { content(count) }
    } else {
        val offset = Motion.offsetSpec(MotionToken.SNAPPY)
        val fade = Motion.floatSpec(MotionToken.SNAPPY)
        AnimatedContent(
            targetState = count,
            modifier = modifier,
            label = "rolling-number",
            transitionSpec = {
                when (AdvanceDirection.between(initialState, targetState)) {
                    // Each offset is the full content height times NUMBER_ROLL_SLIDE_FRACTION,
                    // rounded. On FORWARD the new value enters from below (positive offset) and
                    // the old one leaves upward.
                    AdvanceDirection.FORWARD ->
                        (slideInVertically(offset) { full -> (full * Motion.Tuning.NUMBER_ROLL_SLIDE_FRACTION).roundToInt() } + fadeIn(fade)) togetherWith
                            (slideOutVertically(offset) { full -> (-full * Motion.Tuning.NUMBER_ROLL_SLIDE_FRACTION).roundToInt() } + fadeOut(fade))

                    // BACKWARD mirrors the signs, so the new value drops in from above.
                    AdvanceDirection.BACKWARD ->
                        (slideInVertically(offset) { full -> (-full * Motion.Tuning.NUMBER_ROLL_SLIDE_FRACTION).roundToInt() } + fadeIn(fade)) togetherWith
                            (slideOutVertically(offset) { full -> (full * Motion.Tuning.NUMBER_ROLL_SLIDE_FRACTION).roundToInt() } + fadeOut(fade))

                    // NONE gets no slide, only a cross-fade.
                    AdvanceDirection.NONE -> fadeIn(fade) togetherWith fadeOut(fade)
                }
            },
        ) { value ->
            content(value)
        }
    }
}
