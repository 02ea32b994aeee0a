/*
 * Builds a lazy-list item that summarizes an import preview from the shared import state. It shows
 * a bold line with the card total and the double and single counts. A hint follows only when
 * single cards exist.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

/**
 * Returns the item content instead of drawing it, so a lazy list can host it. The state is read
 * inside the lambda, so recomposition picks up new counts.
 */
internal fun ImportPreviewSummary(
    colors: ValvonorColors,
    state: State<ImportUiState>
): @Composable LazyItemScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(ValvonorSpacing.xs),
        horizontalAlignment = Alignment.Start
    ) {
        // The string resource takes three arguments in a fixed order: total cards, then double
        // count, then single count.
        Text(
            stringResource(
                R.string.import_preview_summary,
                state.value.cards.size,
                state.value.doubleCount,
                state.value.singleCount
            ),
            color = colors.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // With zero single cards the hint is left out, and only the summary line remains.
        if (state.value.singleCount > 0) {
            HintText(
                stringResource(
                    R.string.import_single_count_hint,
                    state.value.singleCount
                )
            )
        }
    }
}
