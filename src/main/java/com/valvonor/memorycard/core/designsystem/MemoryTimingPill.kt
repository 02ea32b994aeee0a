/*
 * Renders a review timing as a small capsule label: timingLabel picks a localized string for the
 * ReviewTiming case, and MemoryStrengthStyle.timingColor supplies one color that is used for both
 * the text and the tint.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.ReviewTiming

/**
 * Shows a review timing as a rounded label. The text and its tinted background use the same color,
 * with the background at 18% alpha in the dark theme and 14% otherwise.
 */
@Composable
fun MemoryTimingPill(
    timing: ReviewTiming,
    isDark: Boolean,
    modifier: Modifier = Modifier,
) {
    val timingColor = MemoryStrengthStyle.timingColor(timing, isDark)
    val label = timingLabel(timing)
    // Modifier order matters here: clip comes before background so the tint fills only the
    // capsule, and padding comes after so the text sits inset inside the tinted area.
    Text(
        text = label,
        modifier = modifier
            .clip(CircleShape)
            .background(timingColor.copy(alpha = if (isDark) 0.18f else 0.14f))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = timingColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * This must be composable because stringResource reads the current resources. The when is an
 * expression, so a new ReviewTiming case fails to compile until it gets a label here. Overdue and
 * Future pass their days as the format argument.
 */
@Composable
private fun timingLabel(timing: ReviewTiming): String = when (timing) {
    ReviewTiming.NotInReview -> stringResource(R.string.memory_timing_not_in_review)
    ReviewTiming.Queued -> stringResource(R.string.memory_timing_queued)
    ReviewTiming.Graduated -> stringResource(R.string.memory_timing_graduated)
    is ReviewTiming.Overdue -> stringResource(R.string.memory_timing_overdue, timing.days)
    ReviewTiming.Today -> stringResource(R.string.memory_timing_today)
    ReviewTiming.Tomorrow -> stringResource(R.string.memory_timing_tomorrow)
    is ReviewTiming.Future -> stringResource(R.string.memory_timing_future, timing.days)
}
