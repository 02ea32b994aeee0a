/*
 * Shows a rounded close icon inside an IconButton that calls onCancel when tapped; its content
 * description comes from the cancel string resource, so accessibility services have a label to
 * announce.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
private fun CancelIconButton(onCancel: () -> Unit) {
    IconButton(onClick = onCancel) {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(R.string.action_cancel),
        )
    }
}
