/*
 * Top bar title, always in ink, that switches between the edit and detail strings by isEditing.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun SessionDetailTitle(
    colors: ValvonorColors,
    state: State<SessionDetailUiState>,
) {
    // The resource id is picked first, so one Text call serves both modes.
    val titleRes = if (state.value.isEditing) {
        R.string.session_title_edit
    } else {
        R.string.session_title_detail
    }
    Text(
        text = stringResource(titleRes),
        color = colors.ink,
    )
}
