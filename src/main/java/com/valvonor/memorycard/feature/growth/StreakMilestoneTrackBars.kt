/*
 * Draws a streak milestone track from a grey base line, a primary-colored fill line sized by an
 * animated fraction, and a row of milestone nodes drawn last so they sit over both lines. Both
 * lines run from the first node's center to the last node's center, so the fill lines up with the
 * nodes. Each node gets the current streak, the target list and the reached value as its index.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.algorithm.Badge
import com.valvonor.memorycard.core.designsystem.ValvonorColors

// 灰底 + 蓄力填充条 + 节点带
private class StreakMilestoneTrackBars(
    private val milestones: List<Badge>,
    private val colors: ValvonorColors,
    private val animFill: State<Float>,
    private val currentStreak: Int,
    private val targets: List<Int>,
    private val reached: Int,
) {
    /**
     * As an extension on BoxWithConstraintsScope it can read maxWidth, and reading animFill.value
     * here recomposes the track as the fraction animates, e.g. 0.5 on a 200.dp line fills 100.dp.
     */
    @Composable operator fun BoxWithConstraintsScope.invoke() {
        // 线段从首个节点中心延伸到末个节点中心（milestones 为空时 cellW = maxWidth，线段宽度为 0）
        val n = milestones.size
        // Each milestone gets an equal cell, e.g. maxWidth 300.dp and 3 milestones give 100.dp.
        val cellW = if (n > 0) maxWidth / n else maxWidth
        val first = cellW / 2
        // Taking half a cell off each end leaves the center-to-center span: 300 - 50 * 2 = 200.dp.
        val lineW = maxWidth - first * 2

        // 灰底
        Box(
            Modifier
                .padding(start = first, top = 13.dp)
                .width(lineW)
                .height(3.dp)
                .clip(CircleShape)
                .background(colors.surfaceIcon),
        )
        // 蓄力填充
        Box(
            Modifier
                .padding(start = first, top = 13.dp)
                .width(lineW * animFill.value)
                .height(3.dp)
                .clip(CircleShape)
                .background(colors.primary),
        )
        // 节点带
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // weight(1f) gives every node an equal cell that matches cellW, so the first and last
            // node centers sit on the line ends.
            milestones.forEach { b ->
                MilestoneNode(
                    badge = b,
                    current = currentStreak,
                    targets = targets,
                    index = reached,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
