/*
 * Rounded plus icon tinted ink, with its screen-reader label from the session_plus_5 string; it
 * only draws, so the click handling belongs to the button that hosts it.
 */
package com.valvonor.memorycard.feature.stats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun SessionDetailEditAddIcon(colors: ValvonorColors) {
    Icon(
        imageVector = Icons.Rounded.Add,
        contentDescription = stringResource(R.string.session_plus_5),
        tint = colors.ink,
    )
}
