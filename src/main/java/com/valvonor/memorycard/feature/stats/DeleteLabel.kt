/*
 * Shows the localized delete text in the theme's primary color.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

/**
 * The RowScope receiver means it can only be called from row content, such as a button's content
 * slot.
 */
@Composable
internal fun RowScope.DeleteLabel(colors: ValvonorColors) {
    Text(text = stringResource(R.string.common_delete), color = colors.primary)
}
