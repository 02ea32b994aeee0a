/*
 * Shows a one-button alert about lapsed entitlement; it keeps no shown state of its own, so it
 * stays visible until the caller stops composing it in response to onDismiss.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.algorithm.EntitlementNoticeSource
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.R

/**
 * 权益失效时的提示弹窗。标题文案按 [source] 在订阅与内测两种之间选择，
 * 确认按钮与点击外部都会调用 [onDismiss]。
 */
@Composable
fun EntitlementLapseDialog(
    source: EntitlementNoticeSource,
    onDismiss: () -> Unit,
) {
    val colors = ValvonorTheme.colors
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = stringResource(
                    if (source == EntitlementNoticeSource.SUBSCRIPTION) {
                        // Every EntitlementNoticeSource value other than SUBSCRIPTION falls to the
                        // beta title.
                        R.string.entitlement_lapse_title_subscription
                    } else {
                        R.string.entitlement_lapse_title_beta
                    },
                ),
                color = colors.ink,
            )
        },
        text = { Text(stringResource(R.string.entitlement_lapse_body), color = colors.inkSoft) },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // The body and confirm strings do not depend on source; only the title changes
                // between the two cases.
                Text(stringResource(R.string.entitlement_lapse_confirm), color = colors.primary)
            }
        },
        containerColor = colors.card,
    )
}
