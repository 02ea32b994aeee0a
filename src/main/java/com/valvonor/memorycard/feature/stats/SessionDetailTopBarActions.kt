/*
 * Chooses the session detail top bar's action from the UI state. While editing it shows a confirm
 * button that plays a haptic and then calls save; otherwise, once a detail exists, it shows an
 * edit button that calls enterEdit. If neither holds, it shows nothing.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.AppHaptics
import com.valvonor.memorycard.core.designsystem.HapticEvent
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.SessionDetailTopBarActions(
    state: SessionDetailUiState,
    colors: ValvonorColors,
    viewModel: SessionDetailViewModel,
    haptics: AppHaptics,
) {
    if (state.isEditing) {
        // Remembered against haptics and viewModel, so recompositions reuse the same lambda until
        // either changes.
        val saveAction = remember(haptics, viewModel) {
            {
                haptics.play(HapticEvent.ACTION_CONFIRMED)
                viewModel.save()
            }
        }
        // Disabled unless isDirty, so an unchanged or reverted draft can't be saved.
        TextButton(
            onClick = saveAction,
            enabled = state.run { isDirty },
        ) {
            Text(
                text = stringResource(R.string.common_confirm),
                color = colors.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    } else if (state.detail != null) {
        val enterEdit = remember(viewModel) { { viewModel.enterEdit() } }
        TextButton(onClick = enterEdit) { Text(text = stringResource(R.string.session_detail_edit), color = colors.primary) }
    }
}
