package com.valvonor.memorycard.feature.homework

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

/** 放弃未保存记录的确认框：[onConfirm] 放弃并离开，[onDismiss] 留下继续写。 */
@Composable
fun DiscardConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val c = ValvonorTheme.colors
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.capture_discard_title), color = c.ink) },
        text = { Text(stringResource(R.string.capture_discard_body), color = c.inkSoft) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.capture_discard_confirm), color = c.berry)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.capture_discard_continue), color = c.primary)
            }
        },
        containerColor = c.card,
    )
}
