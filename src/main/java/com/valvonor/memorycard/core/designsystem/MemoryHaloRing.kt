/*
 * Draws a small strength badge: a faint full circle as the track, a tier-coloured arc from the top
 * whose sweep follows strength, a warm gradient dot in the middle, and the tier label underneath.
 * Colours come from MemoryStrengthStyle and the label from tierLabelRes, and the whole column is
 * announced as one accessibility description.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.MemoryStrength

import kotlin.math.roundToInt

/**
 * 「理解强度」进度环。
 *
 * 外环按级别着色（见 [MemoryStrengthStyle.tierColor]），弧长随强度；中央一缕晨光渐变，
 * 下方为级别标签。强度为 0 时也给一段最小弧，避免出现空圈。
 */
@Composable
fun MemoryHaloRing(
    tier: MemoryStrength.Tier,
    strength: Double,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    ringSize: Dp = 42.dp,
) {
    val tierColor = MemoryStrengthStyle.tierColor(tier, isDark)
    // Only a floor is applied: a strength of 0 becomes 0.06, a 21.6° sweep, so the ring is never
    // blank, while 0.5 gives a 180° half ring.
    val progress = strength.coerceAtLeast(0.06).toFloat()
    val tierLabel = stringResource(tierLabelRes(tier))
    // Uses the raw strength, not progress, so a strength of 0 is announced as 0 even though the
    // arc shows its minimum; 0.734 is read as 73.
    val a11y = stringResource(
        R.string.memory_halo_a11y,
        tierLabel,
        (strength * 100).roundToInt(),
    )
    Column(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = a11y
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Canvas(
            modifier = Modifier.size(ringSize),
        ) {
            val stroke = 4.dp.toPx()
            // trail 圈
            drawCircle(
                color = tierColor.copy(alpha = 0.18f),
                style = Stroke(width = stroke),
            )
            // 强度弧（从顶部顺时针）
            drawArc(
                color = tierColor,
                startAngle = -90f,
                sweepAngle = 360f * progress,
                useCenter = false,
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
            // 中央晨光
            val core = size.minDimension * 0.23f
            // The radius is 23% of the smaller side, about 9.7 dp at the default 42 dp, and the
            // gradient shares the circle's center and radius, so it runs from sunCore in the
            // middle to sunEdge at the rim.
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(MemoryStrengthStyle.sunCore, MemoryStrengthStyle.sunEdge),
                    center = Offset(size.width / 2, size.height / 2),
                    radius = core,
                ),
                radius = core,
            )
        }
        Text(
            text = tierLabel,
            color = tierColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * The when has no else branch, so any new Tier entry needs a label here before this compiles.
 */
private fun tierLabelRes(tier: MemoryStrength.Tier): Int = when (tier) {
    MemoryStrength.Tier.UNFAMILIAR -> R.string.memory_tier_unfamiliar
    MemoryStrength.Tier.RECOGNIZABLE -> R.string.memory_tier_recognizable
    MemoryStrength.Tier.FAMILIAR -> R.string.memory_tier_familiar
    MemoryStrength.Tier.SOLID -> R.string.memory_tier_solid
}
