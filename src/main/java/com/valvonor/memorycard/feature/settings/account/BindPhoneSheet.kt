/*
 * Three composables draw the phone-binding flow from one shared BindSheetState, and each decides
 * for itself whether to draw anything. The input sheet appears only in the INPUT stage and the
 * replace-confirm dialog only in the CONFIRM_REPLACE stage, so those two never show together. The
 * result dialog ignores stage and depends only on closed and messageRes. None of them holds state;
 * every user action goes out through callbacks, so the view model moves the flow forward by
 * changing stage, closed and the other fields.
 */
package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PhoneCodeFields
import com.valvonor.memorycard.feature.settings.R

/**
 * 绑手机号底部面板：手机号输入 + 验证码 + 执行绑定。
 * 仅在输入阶段展示；结果由 [BindResultDialog] 弹窗回执。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BindPhoneSheet(
    state: AccountSettingsViewModel.BindSheetState,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    // An early return takes the sheet out of composition as soon as stage leaves INPUT, and that
    // also closes the modal, so callers can invoke this on every recomposition.
    if (state.stage != AccountSettingsViewModel.BindStage.INPUT) return
    val colors = ValvonorTheme.colors
    // The sheet has no visibility flag of its own. If onDismiss does not move stage away from
    // INPUT, the sheet is drawn again on the next recomposition.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = colors.card) {
        // The vertical scroll lets the content grow taller than the sheet, for example on a short
        // screen, without cutting off the submit button below the fields.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = ValvonorSpacing.l)
                .padding(bottom = ValvonorSpacing.xxl),
        ) {
            // The replacing flag changes the title here, and the description and submit label
            // below, so one sheet serves both first binding and replacing a bound phone.
            Text(
                text = stringResource(
                    if (state.replacing) R.string.bind_phone_title_replace else R.string.bind_phone_title,
                ),
                color = colors.ink,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(ValvonorSpacing.s))
            Text(
                text = stringResource(
                    if (state.replacing) R.string.bind_phone_desc_replace else R.string.bind_phone_desc,
                ),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(ValvonorSpacing.l))
            // Whether the send-code action is enabled comes entirely from canSend as computed
            // upstream. Countdown and sending are passed through unchanged so the shared field
            // component can draw the resend timer and its own progress.
            PhoneCodeFields(
                phone = state.phone,
                code = state.code,
                countdown = state.countdown,
                enabled = state.canSend,
                sending = state.sending,
                onPhoneChange = onPhoneChange,
                onCodeChange = onCodeChange,
                onSendCode = onSendCode,
            )
            // 短信下发号码提示
            Spacer(modifier = Modifier.height(ValvonorSpacing.s))
            Text(
                text = stringResource(R.string.bind_sms_sender_notice),
                modifier = Modifier.testTag("bind_sms_sender_notice"),
                color = colors.inkSoft,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(ValvonorSpacing.xl))
            // The button checks nothing itself. Whether tapping is allowed depends only on
            // canSubmit, and any phone or code validation has to happen before that flag is set.
            Button(
                onClick = onSubmit,
                enabled = state.canSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("bind_phone_submit"),
            ) {
                // While submitting, a spinner replaces the label, but the button stays enabled
                // unless canSubmit is false. Blocking repeated taps during a request is therefore
                // up to the state producer.
                if (state.submitting) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(
                        text = stringResource(
                            if (state.replacing) R.string.bind_phone_submit_replace else R.string.bind_phone_submit,
                        ),
                    )
                }
            }
            // The inline message appears only while the sheet is in INPUT. The same messageRes
            // also feeds BindResultDialog once closed becomes true.
            state.messageRes?.let { message ->
                Spacer(modifier = Modifier.height(ValvonorSpacing.m))
                Text(
                    text = stringResource(message),
                    modifier = Modifier.testTag("bind_phone_message"),
                    color = colors.ink,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * 替换已绑定登录方式时的确认弹窗，
 * [AccountSettingsViewModel.BindStage.CONFIRM_REPLACE] 阶段展示。
 */
@Composable
fun ReplaceMethodConfirmDialog(
    state: AccountSettingsViewModel.BindSheetState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    if (state.stage != AccountSettingsViewModel.BindStage.CONFIRM_REPLACE) return
    val colors = ValvonorTheme.colors
    // Every method other than PHONE falls to the WeChat wording. For example, a third login method
    // would also show the WeChat title and body.
    val isPhone = state.method == LoginMethod.PHONE
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = stringResource(
                    if (isPhone) R.string.account_replace_phone_title else R.string.account_replace_wechat_title,
                ),
                color = colors.ink,
            )
        },
        text = {
            Text(
                text = stringResource(
                    if (isPhone) R.string.account_replace_phone_body else R.string.account_replace_wechat_body,
                ),
                color = colors.inkSoft,
            )
        },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.testTag("replace_method_confirm"),
            ) { Text(stringResource(R.string.account_replace_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        containerColor = colors.card,
    )
}

/**
 * Shows the receipt after the flow ends, gated on closed together with a non-null messageRes and
 * not on stage. For example, closed=true with messageRes=null shows nothing. The OK button and a
 * tap outside the dialog both call onDismiss, so clearing closed or the message is the caller's
 * job.
 */
@Composable
fun BindResultDialog(
    state: AccountSettingsViewModel.BindSheetState,
    onDismiss: () -> Unit,
) {
    // Reading messageRes into a local lets the null check below smart-cast it, so the text lambda
    // can pass it to stringResource as a non-null resource id.
    val message = state.messageRes
    if (!state.closed || message == null) return
    val colors = ValvonorTheme.colors
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.bind_result_title), color = colors.ink) },
        text = { Text(stringResource(message), color = colors.inkSoft) },
        confirmButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.testTag("bind_result_dismiss")) {
                Text(stringResource(R.string.bind_result_ok))
            }
        },
        containerColor = colors.card,
    )
}

private val replaceContinueLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.account_replace_continue))
}

private val cancelLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.common_cancel))
}

private val gotItLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.common_got_it))
}
