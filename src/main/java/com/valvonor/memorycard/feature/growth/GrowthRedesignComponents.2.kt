package com.valvonor.memorycard.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

@Composable
private fun QuestNode(
    vm: QuestStepVM,
    currentStep: Boolean,
) {
    val juxi = ValvonorTheme.colors
    // A done step always shows the checkmark; currentStep only changes the border of an unfinished
    // node.
    if (vm.done) {
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(juxi.grass),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "✓",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    } else {
        // clip comes before background and border so both follow the circle; both branches stay
        // 40dp so nodes line up.
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(juxi.card)
                    .border(
                        width = if (currentStep) 2.5.dp else 1.5.dp,
                        color = if (currentStep) juxi.primary else juxi.line,
                        shape = CircleShape,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Text(vm.emoji, fontSize = 16.sp)
        }
    }
}

/**
 * Renders one quest step's card: emoji, title and note, and the XP reward.
 */
@Composable
private fun StepCard(
    vm: QuestStepVM,
    currentStep: Boolean,
    modifier: Modifier,
) {
    val juxi = ValvonorTheme.colors
    // The caller's modifier comes first, so its size and outer padding sit outside the clipped,
    // bordered card.
    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(16.dp))
                .background(juxi.card)
                .border(
                    width = 1.5.dp,
                    color = if (currentStep) juxi.primary.copy(alpha = 0.55f) else juxi.line,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(horizontal = ValvonorSpacing.l, vertical = ValvonorSpacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(vm.emoji, fontSize = 20.sp)
        // weight(1f) lets the text take the leftover width, which keeps the XP pill at the row's
        // end.
        Column(
            modifier = Modifier.padding(start = ValvonorSpacing.m).weight(1f),
        ) {
            Text(
                vm.title,
                color = if (vm.done) juxi.inkSoft else juxi.ink,
                fontSize = 14.sp,
                fontWeight = if (vm.done) FontWeight.Bold else FontWeight.ExtraBold,
                textDecoration = if (vm.done) TextDecoration.LineThrough else null,
            )
            Text(
                if (vm.done) vm.doneNote else vm.todoNote,
                color = if (vm.done) juxi.grassDeep else if (currentStep) juxi.primary else juxi.inkSoft,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Done takes precedence over currentStep in the accent and background choices, so a
        // finished step never shows the current-step colours.
        XpPill(
            label = "+${vm.xp}",
            accent = if (vm.done) juxi.grassDeep else if (currentStep) juxi.primaryDeep else juxi.inkSoft,
            background =
                when {
                    vm.done -> juxi.grass.copy(alpha = 0.16f)
                    currentStep -> juxi.primary.copy(alpha = 0.16f)
                    else -> juxi.surfaceIcon
                },
        )
    }
}
