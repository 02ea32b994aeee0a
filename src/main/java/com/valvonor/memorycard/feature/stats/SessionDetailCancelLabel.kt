/*
 * Cancel text for the navigation slot while editing, in soft ink; it is a RowScope extension so it
 * fits a button's row content lambda.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.SessionDetailCancelLabel(colors: ValvonorColors) {
    Text(stringResource(R.string.common_cancel), color = colors.inkSoft)
}
