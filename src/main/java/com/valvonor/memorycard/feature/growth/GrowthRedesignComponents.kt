package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.coralGradientEnd
import com.valvonor.memorycard.core.designsystem.coralGradientStart

// ===== Quest Path ================================================================================

private fun coralBrush() = Brush.linearGradient(listOf(coralGradientStart, coralGradientEnd))

@Composable
fun GrowthQuestPath(quests: QuestsVM) {
    val steps = quests.steps
    // The total > 0 check keeps an empty quest list from counting as all done, since 0 >= 0.
    val allDone = quests.doneCount >= quests.total && quests.total > 0
    // This is -1 when every step is done, so no step is marked current.
    val currentIdx = steps.indexOfFirst { !it.done }
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        steps.forEachIndexed { i, s ->
            // The line below a step is filled when the next step (or, for the last step, the chest) is done.
            val belowDone = if (i + 1 < steps.size) steps[i + 1].done else allDone
            StepRow(
                vm = s,
                isCurrent = currentIdx == i,
                hasAbove = i > 0,
                aboveDone = s.done,
                hasBelow = true,
                belowDone = belowDone,
            )
        }
        ChestRow(vm = quests, allDone = allDone)
    }
}

@Composable
private fun StepRow(
    vm: QuestStepVM,
    isCurrent: Boolean,
    hasAbove: Boolean,
    aboveDone: Boolean,
    hasBelow: Boolean,
    belowDone: Boolean,
) {
    // Min intrinsic height gives the row the card's height, so fillMaxHeight and the weighted
    // connectors have a bounded height to split.
    Row(modifier = Modifier.height(IntrinsicSize.Min)) {
        Column(modifier = Modifier.width(40.dp).fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The segment above a step is filled once that step itself is done.
            Connector(modifier = Modifier.weight(1f), left = hasAbove, right = aboveDone)
            QuestNode(vm = vm, isCurrent = isCurrent)
            // Every step gets a line below, because the chest row always follows the last step.
            Connector(modifier = Modifier.weight(1f), left = hasBelow, right = belowDone)
        }
        StepCard(vm = vm, isCurrent = isCurrent, modifier = Modifier.weight(1f).padding(vertical = ValvonorSpacing.s))
    }
}

@Composable
private fun Connector(modifier: Modifier, left: Boolean, right: Boolean) {
    val colors = ValvonorTheme.colors
    val color = when {
        // A hidden segment stays transparent and still takes its share of height, keeping the node
        // centred.
        !left -> Color.Transparent
        right -> colors.grass
        else -> colors.line
    }
    Box(modifier = modifier.width(2.dp).background(color))
}
