package com.valvonor.memorycard.feature.growth

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion
import com.valvonor.memorycard.core.designsystem.components.WarmCard

// This file holds part of the growth screen's component functions. It covers the
// all-badges summary card and the streak milestone track with its animated progress.
@Composable
fun AllBadgesLitCard() {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(colors.sky.copy(alpha = 0.18f), colors.grass.copy(alpha = 0.16f))))
            .border(1.5.dp, colors.grass.copy(alpha = 0.30f), RoundedCornerShape(18.dp))
            .padding(ValvonorSpacing.l),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\uD83C\uDF89", fontSize = 28.sp)
        Column(modifier = Modifier.padding(start = ValvonorSpacing.m)) {
            Text(
                stringResource(R.string.growth_all_badges_title),
                color = colors.ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                stringResource(R.string.growth_all_badges_desc),
                color = colors.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * 连续天数里程碑轨道。
 * 进度 = 当前连续天数在 milestones 阈值之间的位置；点位色按阈值分 mint/sky/sun/coral。
 */
@Composable
fun StreakMilestoneTrack(milestones: List<Badge>, currentStreak: Int) {
    val colors = ValvonorTheme.colors
    val targets = milestones.map { it.target ?: 0 }
    // Counting works as an index only if targets are in ascending order. A null target counts as 0
    // here, so it is always reached.
    val reached = targets.count { currentStreak >= it }
    // 进度 0..1：已走完 reached-1 段 + 在当前段(reached-1→reached)内的比例
    val progress: Double = when {
        // An empty list gives 0.0, since nothing can be reached. A single milestone jumps straight
        // from 0 to 1.
        targets.size <= 1 -> if (reached >= 1) 1.0 else 0.0
        reached == 0 -> 0.0
        reached >= targets.size -> 1.0
        else -> {
            val prev = targets[reached - 1]
            val next = targets[reached]
            // The guard keeps equal neighbouring thresholds from dividing by zero. Example:
            // targets 7, 30, 100 and streak 18 give reached 1, seg 11/23 ≈ 0.48 and progress ≈
            // 0.48/2 ≈ 0.24.
            val seg = if (next > prev) (currentStreak - prev).toDouble() / (next - prev) else 0.0
            (reached - 1 + seg.coerceIn(0.0, 1.0)) / (targets.size - 1)
        }
    }
    val rm = rememberReduceMotion()
    val animProgress = animateFloatAsState(
        targetValue = progress.toFloat(),
        animationSpec = Motion.floatSpec(MotionToken.STANDARD, rm),
        label = "milestone",
    )
    WarmCard(padding = ValvonorSpacing.l) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val trackColor = colors.brown.copy(alpha = 0.35f)
            val glassFill = colors.white.copy(alpha = 0.55f)
            val glassBorder = colors.brown.copy(alpha = 0.22f)
            // An Int corner size is a percentage, so 50 rounds the ends into a pill.
            val pillLr = 50
            val trackH = 7.dp
            val nodeD = 26.dp
            // 轨道是固定高度的细条，节点按横向 dp 偏移沿轨道定位。
            val contentW = maxWidth - nodeD
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(trackH)
                .align(Alignment.Center)) {
                val frac = animProgress.value
                Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(frac).background(trackColor,
                    RoundedCornerShape(pillLr)))
                milestones.forEachIndexed { i, m ->
                    val t = m.target ?: 0
                    val active = currentStreak >= t
                    // Nodes are spaced evenly by index, not by target value, matching the
                    // one-segment-per-step progress. The i <= 0 branch keeps a single milestone
                    // from dividing by zero.
                    val nodeFrac = if (i <= 0) 0f else i / (milestones.size - 1.0f)
                    val nodeX = contentW * nodeFrac
                    val tone = when {
                        // The colour bands are inclusive at their upper bound, so 7, 30 and 100
                        // take the lower colour.
                        t <= 7 -> colors.mint
                        t <= 30 -> colors.sky
                        t <= 100 -> colors.sun
                        else -> colors.coral
                    }
                    Box(
                        modifier = Modifier
                            .size(nodeD)
                            .align(Alignment.CenterStart)
                            .offset(x = nodeX)
                            .clip(RoundedCornerShape(pillLr))
                            .background(
                                if (active) tone else glassFill,
                            )
                            .border(2.dp, if (active) colors.brown else glassBorder, RoundedCornerShape(pillLr)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(if (active) "\u2715" else "..", color = if (active) colors.cream else colors.brown, fontWeight = FontWeight.Black, fontSize = 10.sp)
                    }
                }
            }

            var total = 0
            // Unlike the progress above, a null target adds 90 here. For targets 7, 30, 100 the
            // shown goal is 137.
            for (it in milestones) total += it.target ?: 90
            // Only an all-zero or negative sum falls back to 90.
            val goal = if (total <= 0) 90 else total
            Text(
                "$currentStreak / $goal",
                modifier = Modifier.padding(top = 44.dp).align(Alignment.TopStart),
                color = colors.ink,
                fontWeight = FontWeight.Black,
            )
        }
    }
}
