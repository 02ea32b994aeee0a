/*
 * Draws a one-row card of four statistics from StatsUiState, with a thin vertical divider between
 * each pair of cells. SummaryStrip builds every cell through Cell, passing a formatter that turns
 * an integer into display text plus a label and an accessibility string. Only the library cell
 * receives a click handler and the theme's minimum touch-target height. Cell gives clickable cells
 * merged button semantics and static cells cleared semantics, so a screen reader announces one
 * description per cell.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorRadius
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.RollingNumber

/**
 * Summary strip — four cells (streak, memory cards, review, focus time).
 */
@Composable
fun SummaryStrip(
    state: StatsUiState,
    onOpenMemoryCards: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    // The card is clipped before its background is drawn, so the fill follows the rounded card
    // shape that the border also uses.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ValvonorRadius.card)
            .background(colors.card)
            .border(1.5.dp, colors.line, ValvonorRadius.card)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each cell takes weight(1f), so the four cells share equally the width left after the
        // three 1dp dividers; a streak of 5 renders as 5 followed by the emoji.
        Cell(
            value = state.streak,
            label = stringResource(R.string.summary_streak_label),
            a11y = stringResource(R.string.summary_streak_a11y, state.streak),
            valueColor = colors.primary,
            modifier = Modifier.weight(1f),
            format = { v -> "$v\uD83D\uDD25" }, // 🔥
        )
        VDivider()
        // This is the only tappable cell, which is why it alone raises its minimum height from the
        // 44dp default.
        Cell(
            value = state.libraryCount,
            label = stringResource(R.string.summary_library_label),
            a11y = stringResource(R.string.summary_library_a11y, state.libraryCount),
            valueColor = colors.ink,
            modifier = Modifier.weight(1f),
            onClick = onOpenMemoryCards,
            minHeight = ValvonorSpacing.minTouchTarget, // tappable cell
            format = { it.toString() },
        )
        VDivider()
        Cell(
            value = state.dueCount,
            label = stringResource(R.string.summary_due_label),
            a11y = stringResource(R.string.summary_due_a11y, state.dueCount),
            valueColor = colors.ink,
            modifier = Modifier.weight(1f),
            format = { it.toString() },
        )
        VDivider()
        // Focus time is an integer here, so 12 renders as "12h" and any fraction is not shown.
        Cell(
            value = state.monthFocusHours,
            label = stringResource(R.string.summary_focus_label),
            a11y = stringResource(R.string.summary_focus_a11y, state.monthFocusHours),
            valueColor = colors.ink,
            modifier = Modifier.weight(1f),
            format = { v -> "${v}h" },
        )
    }
}

/**
 * Renders a value above a small label inside a vertical column, formatting the value through the
 * caller's format lambda.
 */
@Composable
private fun Cell(
    value: Int,
    label: String,
    a11y: String,
    valueColor: Color,
    modifier: Modifier,
    onClick: (() -> Unit)? = null,
    minHeight: Dp = 44.dp,
    format: (Int) -> String,
) {
    val colors = ValvonorTheme.colors
    // The cell is at least minHeight tall; wrapContentHeight then lets shorter content sit centred
    // within that height rather than stretching.
    val base = modifier
        .heightIn(min = minHeight)
        .wrapContentHeight()
    // A null onClick selects the static path, so a cell is only clickable when a handler is
    // supplied.
    val (cellModifier, semanticsModifier) = if (onClick != null) {
        base.clickable(onClick = onClick) to
            Modifier.semantics(mergeDescendants = true) {
                // Label and accessibility text are joined with a colon, so a label "Due" with a11y
                // "3 cards" is read as "Due:3 cards".
                contentDescription = "$label:$a11y"
                role = Role.Button
            }
    } else {
        // Clearing the children's semantics keeps the value and label Texts from being read
        // separately after the combined description.
        base to Modifier.clearAndSetSemantics {
            contentDescription = "$label:$a11y"
        }
    }
    // Clickable is applied before the semantics modifier, so the merged description and button
    // role attach to the same node.
    Column(
        modifier = cellModifier.then(semanticsModifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // RollingNumber supplies the value it renders, and every such value goes through format
        // with the same color and size.
        RollingNumber(count = value) { v ->
            Text(
                text = format(v),
                color = valueColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
        Text(
            text = label,
            color = colors.inkSoft,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * A fixed 36dp line, so its height does not follow the cells' height.
 */
@Composable
private fun VDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(36.dp)
            .background(ValvonorTheme.colors.line),
    )
}
