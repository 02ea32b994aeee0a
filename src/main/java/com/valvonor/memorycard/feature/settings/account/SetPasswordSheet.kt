/*
 * Shows a modal bottom sheet for setting or changing an account password, drawn entirely from a
 * PasswordSheetState snapshot that the caller passes in. Every field edit, the send-code tap,
 * submit and dismiss go straight out through callbacks, so the sheet only changes when the caller
 * supplies a new state. The changing flag picks the title and description, canSend and canSubmit
 * enable the two action buttons, and submitting swaps in a spinner. A non-null messageRes adds a
 * message line at the bottom. Returning early whenever the stage is not INPUT removes the whole
 * sheet from composition, so a stage change alone hides it without onDismiss being called.
 */
package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PasswordField
import com.valvonor.memorycard.core.designsystem.components.PhoneCodeFields
import com.valvonor.memorycard.feature.settings.R
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel.PasswordSheetState
import com.valvonor.memorycard.feature.settings.account.AccountSettingsViewModel.PasswordStage

// 设置/修改密码的上拉 Bottom Sheet，就地说清密码规则。
// 无状态：状态来自 ViewModel，本组件只负责样式与事件；容器滚动（verticalScroll）让键盘弹出时仍可操作。
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SetPasswordSheet(
    state: PasswordSheetState,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmChange: (String) -> Unit,
    onSendCode: () -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    // 仅 INPUT 阶段上拉。
    if (state.stage != PasswordStage.INPUT) return
    // Theme colors are read once here and used for the sheet background and for both text tones.
    val colors = ValvonorTheme.colors
    // 「确认密码」输入框的焦点句柄：密码框的 IME 动作为 Next，Next 即把焦点移到确认框。
    val confirmFocus = remember { FocusRequester() }
    // A swipe-down or scrim tap is only reported through onDismiss; the sheet stays on screen
    // until the caller passes a state whose stage is no longer INPUT.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = colors.card,
    ) {
        // verticalScroll：键盘打开时仍能滚到提交按钮。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = ValvonorSpacing.l)
                .padding(bottom = ValvonorSpacing.xxl),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // With state.changing true the title reads as changing an existing password; with
            // false it reads as setting one for the first time.
            Text(
                text = stringResource(
                    if (state.changing) R.string.set_password_title_change else R.string.set_password_title,
                ),
                style = MaterialTheme.typography.titleLarge,
                color = colors.ink,
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            // The description follows the same changing switch as the title, so the two texts
            // always match.
            Text(
                text = stringResource(
                    if (state.changing) R.string.set_password_desc_change else R.string.set_password_desc,
                ),
                style = MaterialTheme.typography.bodyMedium,
                color = colors.inkSoft,
            )
            Spacer(Modifier.height(ValvonorSpacing.l))

            // 手机号 + 短信验证码验证身份，置顶。
            PhoneCodeFields(
                phone = state.phone,
                onPhoneChange = onPhoneChange,
                code = state.code,
                onCodeChange = onCodeChange,
                countdown = state.countdown,
                enabled = state.canSend,
                sending = state.sending,
                onSendCode = onSendCode,
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            // This notice about the SMS sender reuses the string from the binding flow and sits
            // directly under the code fields it refers to.
            Text(
                text = stringResource(R.string.bind_sms_sender_notice),
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
            )
            Spacer(Modifier.height(ValvonorSpacing.m))

            // The Next action here only works because the confirm field below attaches the same
            // confirmFocus requester through its modifier; without that modifier, requestFocus
            // would have no target.
            PasswordField(
                value = state.password,
                onValueChange = onPasswordChange,
                label = stringResource(R.string.set_password_new_label),
                imeAction = ImeAction.Next,
                onImeAction = { confirmFocus.requestFocus() },
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            // No imeAction is passed, so PasswordField's default applies, and its keyboard action
            // calls onSubmit, the same callback as the button below.
            PasswordField(
                value = state.confirm,
                onValueChange = onConfirmChange,
                modifier = Modifier.focusRequester(confirmFocus),
                label = stringResource(R.string.set_password_confirm_label),
                onImeAction = onSubmit,
                testTag = "set_password_confirm",
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            // 在输入框下方就地说明密码规则。
            Text(
                text = stringResource(R.string.set_password_rule_hint),
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
            )

            Spacer(Modifier.height(ValvonorSpacing.xl))
            // The button is enabled only while state.canSubmit is true, and heightIn keeps it at
            // least minTouchTarget tall.
            Button(
                onClick = onSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("set_password_submit"),
                enabled = state.canSubmit,
            ) {
                // While submitting is true, a 20dp spinner with a 2dp stroke replaces the label,
                // so the button keeps its size and position.
                if (state.submitting) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.set_password_submit))
                }
            }
            // When messageRes is null, neither the spacer nor the text is composed; otherwise the
            // resource id is resolved and shown under the set_password_message tag that tests can
            // look up.
            state.messageRes?.let {
                Spacer(Modifier.height(ValvonorSpacing.m))
                Text(
                    text = stringResource(it),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.ink,
                    modifier = Modifier.testTag("set_password_message"),
                )
            }
        }
    }
}
