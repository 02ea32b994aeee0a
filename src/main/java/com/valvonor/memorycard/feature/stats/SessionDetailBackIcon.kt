/*
 * Back arrow for the session detail bar, tinted ink and labelled with the shared back string for
 * screen readers.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun SessionDetailBackIcon(colors: ValvonorColors) {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = stringResource(R.string.common_back),
        tint = colors.ink,
    )
}
