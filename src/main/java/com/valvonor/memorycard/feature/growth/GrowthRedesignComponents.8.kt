package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.BadgeMetrics
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

// Draws one badge's emoji, name and detail; badges that are not highlighted get a dashed border.
@Composable
internal fun HabitBadgeCell(badge: Badge, metrics: BadgeMetrics, highlighted: Boolean) {
    val colors = ValvonorTheme.colors
    val shape = RoundedCornerShape(18.dp)
    val border = if (highlighted) Modifier.border(1.5.dp, colors.line, shape)
    else Modifier.dashedBorder(colors.line.copy(alpha = 0.8f), 1.5.dp, 18.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (highlighted) colors.card else colors.surfaceIcon.copy(alpha = 0.5f))
            .then(border)
            .padding(horizontal = ValvonorSpacing.s, vertical = ValvonorSpacing.m),
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .alpha(if (highlighted) 1f else 0.6f)
                .clip(CircleShape)
                .background(
                    if (highlighted) Brush.linearGradient(listOf(colors.grass, colors.grassDeep))
                    else Brush.linearGradient(listOf(colors.surfaceIcon, colors.surfaceIcon))
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = badge.emoji,
                fontSize = 23.sp
            )
        }
        Text(
            text = badge.name,
            color = if (highlighted) colors.ink else colors.inkSoft,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center
        )
        // Read once into a local so the null check and the value passed to the string come from
        // the same read.
        val target = badge.target
        // Not highlighted badges with a target still to reach show how much is left.
        val caption = when {
            highlighted -> badge.detail
            // A badge with no target, or with nothing left to reach, falls back to its detail text
            // even when not highlighted, so a zero or negative remaining count is never shown.
            target != null && badge.remaining(metrics) > 0 -> {
                // The format arguments go in the order remaining, progress, target; the string
                // resource must use its placeholders in that order.
                stringResource(
                    R.string.growth_badge_cell_remaining,
                    badge.remaining(metrics),
                    badge.progress(metrics),
                    target
                )
            }
            else -> badge.detail
        }
        Text(
            text = caption,
            color = colors.inkSoft,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}
