/*
 * Shows the common delete string in the palette's berry color; being private, only code in this
 * same file can use it.
 */
package com.valvonor.memorycard.feature.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

/** 删除按钮文案，berry 色。 */
@Composable
private fun DeleteButtonLabel(c: ValvonorColors) {
    Text(
        stringResource(R.string.common_delete),
        color = c.berry,
    )
}
