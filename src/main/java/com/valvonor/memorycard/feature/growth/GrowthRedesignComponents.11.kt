package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.RollingNumber
import com.valvonor.memorycard.core.designsystem.components.WarmCard

// Mastery stat card: shows the mastered count against the total and the
// number of new items this week.

@Composable
fun MasteryStatCard(mastered: Int, total: Int, weeklyNew: Int) {
    val colors = ValvonorTheme.colors
    WarmCard(
        padding = ValvonorSpacing.l,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.m),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.growth_mastery_title),
                color = colors.ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // The badge shows only for a positive weekly count.
            if (weeklyNew > 0) {
                // Resolved here because stringResource is composable and cannot be called inside
                // the non-composable semantics block.
                val accessibilityText = stringResource(R.string.growth_mastery_new, weeklyNew)
                // Modifier order matters here. clip comes before background so the tint fills a
                // circle, and padding comes last so the tint also covers the padding around the
                // digits.
                RollingNumber(
                    value = weeklyNew,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(colors.grass.copy(alpha = 0.18f))
                        .clearAndSetSemantics { contentDescription = accessibilityText }
                        .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.xs),
                ) {
                    Text(
                        text = "$it",
                        color = colors.grassDeep,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
        // Guards the division below, where total 0 would divide by zero. With 30 mastered of 120
        // the bar gets 30.0 / 120 = 0.25. When total is 0 or less, the empty-state text shows
        // instead of the bar.
        if (total > 0) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProgressBar(
                    mastered.toDouble() / total,
                    Modifier.weight(1f),
                    colors = listOf(colors.grass, colors.grassDeep),
                )
                // The semantics give a single label with just the number. The " / total" text
                // after it keeps its own semantics.
                RollingNumber(
                    value = mastered,
                    modifier = Modifier.clearAndSetSemantics { contentDescription = mastered.toString() },
                ) {
                    Text(
                        text = "$it",
                        color = colors.ink,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
                Text(
                    text = " / $total",
                    color = colors.inkSoft,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                text = stringResource(R.string.growth_mastery_note),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        } else {
            Text(
                text = stringResource(R.string.growth_mastery_empty),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
