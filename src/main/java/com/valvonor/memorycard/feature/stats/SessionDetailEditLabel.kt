/*
 * Edit text in the primary colour, written as a RowScope extension so it can be passed as a
 * button's row content.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.SessionDetailEditLabel(colors: ValvonorColors) {
    Text(stringResource(R.string.common_edit), color = colors.primary)
}
