/*
 * Builds the top bar's import action as a text button. ImportButtonContent draws its content, and
 * a tap either opens the import flow or sets the lapse dialog flag, depending on whether import is
 * locked.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.TopAppBarActionsContent(
    state: State<MemoryCardListUiState>,
    onOpenImport: () -> Unit,
    lapseDialog: MutableState<Boolean>,
    colors: ValvonorColors,
) {
    TextButton(
        onClick = remember(state, onOpenImport) {
            {
                // A locked import shows the lapse dialog instead of opening the import flow.
                if (state.value.importLocked) {
                    lapseDialog.value = true
                } else {
                    onOpenImport()
                }
            }
        },
    ) {
        ImportButtonContent(colors = colors, state = state)
    }
}
