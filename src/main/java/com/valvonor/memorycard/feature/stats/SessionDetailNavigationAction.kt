/*
 * Fills the navigation slot of the session detail bar with either a cancel text button that calls
 * the view model or a back icon button that calls onBack.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun SessionDetailNavigationAction(
    viewModel: SessionDetailViewModel,
    onBack: () -> Unit,
    state: State<SessionDetailUiState>,
    colors: ValvonorColors,
) {
    // While editing, the navigation slot cancels the edit instead of leaving the screen.
    if (state.value.isEditing) {
        // Reading state.value above makes this recompose when isEditing flips, which swaps one
        // button for the other.
        TextButton(
            onClick = viewModel::cancelEdit,
            content = { SessionDetailCancelLabel(colors) },
        )
    } else {
        IconButton(
            onClick = onBack,
            content = { SessionDetailBackIcon(colors) },
        )
    }
}
