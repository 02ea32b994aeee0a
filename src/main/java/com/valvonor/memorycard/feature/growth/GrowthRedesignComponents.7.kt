package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

// A milestone node: reached milestones are filled, the next one in line gets an outline.
@Composable
private fun MilestoneNode(badge: Badge, current: Int, targets: List<Int>, index: Int, modifier: Modifier) {
    val colors = ValvonorTheme.colors
    // A badge without a target counts as threshold 0, so it is reached for any non-negative
    // current.
    val threshold = badge.target ?: 0
    val reached = current >= threshold
    // An index past the end of targets gives null, so the node is not marked next. It is also only
    // next when the target at that index equals this badge's threshold.
    val isNext = !reached && targets.getOrNull(index) == threshold
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.s),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clip comes before background so the fill is circular.
        Box(
            modifier = Modifier
                .size(30.dp)
                .alpha(if (reached) 1f else if (isNext) 0.95f else 0.5f)
                .clip(CircleShape)
                .background(if (reached) colors.primary else colors.card)
                .then(if (isNext) Modifier.border(2.5.dp, colors.primary, CircleShape) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = badge.emoji, fontSize = 13.sp)
        }
        Text(
            text = stringResource(R.string.growth_milestone_days, threshold),
            color = if (reached) colors.ink else colors.inkSoft,
            fontSize = 10.sp,
            fontWeight = if (reached) FontWeight.ExtraBold else FontWeight.Bold,
        )
    }
}

// Draws a dashed rounded-rectangle outline inset by half the stroke width.
private fun Modifier.dashedBorder(
    color: Color,
    width: Dp,
    cornerRadius: Dp,
    on: Float = 8f,
    off: Float = 6f,
): Modifier = drawBehind {
    val strokePx = width.toPx()
    val radiusPx = cornerRadius.toPx()
    // A stroke straddles its path, so the rect is shifted by half the width and shrunk by the full
    // width to stay inside the bounds. A 4px stroke starts at 2px and the rect is 4px narrower and
    // shorter.
    val inset = strokePx / 2f
    // The on and off dash lengths are raw pixels, not dp, so dashes do not scale with density.
    drawRoundRect(
        color = color,
        topLeft = Offset(inset, inset),
        size = Size(size.width - strokePx, size.height - strokePx),
        cornerRadius = CornerRadius(radiusPx, radiusPx),
        style = Stroke(
            width = strokePx,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on, off)),
        ),
    )
}
