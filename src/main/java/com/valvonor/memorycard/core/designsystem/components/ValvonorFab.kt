package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.CoralGradientEnd
import com.valvonor.memorycard.core.designsystem.CoralGradientStart
import com.valvonor.memorycard.core.designsystem.Motion
import com.valvonor.memorycard.core.designsystem.MotionToken
import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.rememberReduceMotion

/**
 * 展开式悬浮按钮：主按钮切换 [expanded]，展开时在其上方列出 [actions]（[ValvonorFabAction]）。
 * 主按钮的“+”在展开时转成“×”。
 */
@Composable
fun ValvonorFab(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    actions: @Composable ColumnScope.() -> Unit,
) {
    val reduceMotion = rememberReduceMotion()
    val turn by animateFloatAsState(
        targetValue = if (expanded) 45f else 0f,
        animationSpec = Motion.floatSpec(MotionToken.SNAPPY, reduceMotion),
        label = "fab-turn",
    )
    Column(horizontalAlignment = Alignment.End) {
        AnimatedVisibility(
            visible = expanded,
            enter = if (reduceMotion) fadeIn(Motion.floatSpec(MotionToken.REDUCED)) else fadeIn() + expandVertically(expandFrom = Alignment.Bottom),
            exit = if (reduceMotion) fadeOut(Motion.floatSpec(MotionToken.REDUCED)) else fadeOut() + shrinkVertically(shrinkTowards = Alignment.Bottom),
        ) {
            Column(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = actions,
            )
        }
        // Clip before background so the gradient fills only the circle; the border traces it.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(CoralGradientStart, CoralGradientEnd)))
                .border(2.dp, Color.White, CircleShape)
                .clickable { onExpandedChange(!expanded) }
                .semantics { contentDescription = if (expanded) "收起" else "新建" },
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Rounded.Add, contentDescription = null, tint = Color.White, modifier = Modifier.rotate(turn))
        }
    }
}

/**
 * One action of [ValvonorFab]: a label card (title in [onContainer], [actionDesc] below) beside a
 * round icon in [tint] on [container].
 */
@Composable
fun ValvonorFabAction(
    icon: ImageVector,
    label: String,
    actionDesc: String,
    tint: Color,
    container: Color,
    onContainer: Color,
    onClick: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    Row(
        modifier = Modifier
            .clip(ValvonorRadius.chip)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .clip(ValvonorRadius.small)
                .background(colors.card)
                .border(1.dp, colors.line, ValvonorRadius.small)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(label, color = onContainer, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
            Text(actionDesc, color = colors.inkSoft, style = MaterialTheme.typography.labelSmall)
        }
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(container),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = tint)
        }
    }
}
