/*
 * The name dialog's save label is tinted soft ink while the name is blank and primary color
 * otherwise, and the text comes from the shared common_save string.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
private fun RowScope.NameEditDialogSaveLabel(isBlank: Boolean, colors: ValvonorColors) {

    Text(
        stringResource(R.string.common_save),
        color = if (isBlank) colors.inkSoft else colors.primary,
    )
}
