/*
 * Save text whose colour shows whether the session has unsaved changes.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.SessionDetailSaveLabel(
    colors: ValvonorColors,
    state: State<SessionDetailUiState>,
) {
    // Primary colour when isDirty is true, soft ink otherwise; only the colour changes, and this
    // label does not enable or disable anything.
    Text(
        text = stringResource(R.string.common_save),
        color = if (state.value.isDirty) colors.primary else colors.inkSoft,
    )
}
