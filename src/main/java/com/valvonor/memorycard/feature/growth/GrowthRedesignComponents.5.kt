package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.algorithm.BadgeMetrics
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

// Card that presents the next badge to earn, with its emoji, name, remaining
// progress and progress bar.
@Composable
fun NextBadgeCard(
    badge: Badge,
    metrics: BadgeMetrics,
) {
    // Dark theme uses slightly lower gradient alphas (0.16 and 0.14 instead of 0.20 and 0.16).
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        colors.sky.copy(alpha = if (colors.isDark) 0.16f else 0.20f),
                        colors.primary.copy(alpha = if (colors.isDark) 0.14f else 0.16f),
                    ),
                ),
            )
            .border(1.5.dp, colors.primary.copy(alpha = 0.30f), RoundedCornerShape(18.dp))
            .padding(ValvonorSpacing.l),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(colors.sky, colors.primary)))
                .border(3.dp, Color.White.copy(alpha = 0.9f), CircleShape),
            contentAlignment = Alignment.Center,
        ) { Text(text = badge.emoji, fontSize = 30.sp) }
        // The weight gives the text column all width beside the fixed 64 dp circle.
        Column(modifier = Modifier.padding(start = ValvonorSpacing.l).weight(1f)) {
            Text(
                text = badge.name,
                color = colors.ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // A badge without a target shows only its detail, with no remaining count.
            Text(
                text = badge.target?.let {
                    val remaining = badge.remaining(metrics)
                    // A remaining count of zero or below switches to the "almost" text, which does
                    // not show the count.
                    if (remaining > 0) {
                        stringResource(R.string.growth_badge_remaining, remaining, badge.detail)
                    } else {
                        stringResource(R.string.growth_badge_almost, badge.detail)
                    }
                } ?: badge.detail,
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            // The progress row appears only when the badge has a target, so badges without one get
            // no bar.
            badge.target?.let { target ->
                Row(
                    modifier = Modifier.padding(top = ValvonorSpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The bar takes the width the count label leaves, so longer counts shorten the
                    // bar.
                    ProgressBar(
                        progress = badge.fraction(metrics),
                        modifier = Modifier.weight(1f),
                        trackHeight = 8.dp,
                    )
                    // The leading space keeps the count off the bar's edge. With progress 7 and
                    // target 10 this reads " 7/10".
                    Text(
                        text = " ${badge.progress(metrics)}/$target",
                        color = colors.inkSoft,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }
    }
}
