package com.valvonor.memorycard.feature.growth

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.StudyTimeStats
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import kotlin.math.max

// Weekly study bar chart; the bar at bestIndex is highlighted with a duration label.
@Composable
fun WeekBars(minutes: List<Int>, bestIndex: Int) {
    val colors = ValvonorTheme.colors
    // none() is also true for an empty list, so an empty week shows the placeholder text too and
    // nothing below runs.
    if (minutes.none { it != 0 }) {
        Text(
            stringResource(R.string.growth_week_empty),
            color = colors.inkSoft,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().height(96.dp),
        )
        return
    }

    // The list is non-empty here; coerceAtLeast(1) keeps barHeight from dividing by zero or a
    // negative maximum.
    val maxMinutes = minutes.maxOrNull()?.coerceAtLeast(1) ?: 1
    Row(
        modifier = Modifier.fillMaxWidth().height(116.dp),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
    ) {
        minutes.forEachIndexed { index, value ->
            val animatedHeight by animateDpAsState(
                targetValue = (barHeight(value, maxMinutes)).dp,
                label = "bar$index",
            )
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This weighted column fills the space above the bar, so the best-bar label sits
                // directly on top of the bar.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A bestIndex outside the list, such as -1, highlights no bar.
                    if (index == bestIndex) {
                        Text(
                            stringResource(R.string.growth_week_best_bar, StudyTimeStats.durationText(value)),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            modifier = Modifier.clip(RoundedCornerShape(5.dp))
                                .background(colors.primary)
                                .padding(horizontal = ValvonorSpacing.xs, vertical = ValvonorSpacing.xs),
                        )
                        Spacer(Modifier.height(ValvonorSpacing.xs))
                    }
                }
                Box(
                    modifier = Modifier
                        .width(16.dp)
                        .height(animatedHeight)
                        .clip(RoundedCornerShape(6.dp))
                        .background(barBrush(value, maxMinutes, index == bestIndex, colors)),
                )
                Spacer(Modifier.height(ValvonorSpacing.s))
                Text(
                    WeekdayLabels.veryShortMondayFirst[index],
                    color = if (index == bestIndex) colors.primaryDeep else colors.inkSoft,
                    fontSize = 10.sp,
                    fontWeight = if (index == bestIndex) FontWeight.ExtraBold else FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * A bar is 4dp for zero or less, otherwise proportional with 78dp at the maximum and at least 8dp.
 * For example, 30 of a 60-minute maximum gives 39dp.
 */
private fun barHeight(value: Int, maxMinutes: Int): Int =
    when {
        value <= 0 -> 4
        else -> max(8, ((value * 78.0) / maxMinutes).toInt())
    }

private fun barBrush(
    value: Int,
    maxMinutes: Int,
    isBest: Boolean,
    colors: ValvonorColors,
): Brush =
    when {
        // A two-stop gradient of the same colour paints a solid fill.
        value == 0 -> Brush.linearGradient(listOf(colors.surfaceIcon, colors.surfaceIcon))
        isBest -> Brush.verticalGradient(listOf(colors.primary, colors.primaryDeep))
        else -> {
            // Bars at half the maximum or more are stronger. With a 60-minute maximum, 30 gives
            // 0.65 and 29 gives 0.38.
            val alpha = if (value >= maxMinutes * 0.5) 0.65f else 0.38f
            Brush.linearGradient(listOf(colors.primary.copy(alpha = alpha), colors.primary.copy(alpha = alpha)))
        }
    }
