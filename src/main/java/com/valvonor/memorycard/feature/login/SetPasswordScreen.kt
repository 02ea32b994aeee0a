/*
 * Draws a phone-verification and new-password form entirely from the ui state of a
 * SetPasswordViewModel, and forwards each field edit and button press to a matching view model
 * method. Beyond a focus requester and the scroll state, the screen keeps no form state of its
 * own. The incoming phone is passed to the view model through an effect keyed on it. Both the
 * system back gesture and the top back icon go to the caller's onBack. When the state carries a
 * captcha prompt, a CaptchaDialog is drawn after the scrolling Column, with its answer, submit,
 * refresh and dismiss actions routed back to the view model.
 */
package com.valvonor.memorycard.feature.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.CaptchaDialog
import com.valvonor.memorycard.core.designsystem.components.PasswordField
import com.valvonor.memorycard.core.designsystem.components.PhoneCodeFields

/**
 * 设密码页：先用短信验证码验证手机号，然后设置新的登录密码，设置好之后直接登录。
 */
@Composable
fun SetPasswordScreen(
    viewModel: SetPasswordViewModel = hiltViewModel(),
    initialPhone: String = "",
    onBack: () -> Unit,
) {
    // Every field read below comes from this one snapshot, and each new emission recomposes the
    // screen; collection pauses while the lifecycle is below STARTED.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors
    // 新密码输入框按"下一步"时把焦点移到确认框。
    val confirmFocus = remember { FocusRequester() }

    // 入口带过来的手机号预先填进表单。
    LaunchedEffect(initialPhone) {
        // Keyed on initialPhone, so this runs on first composition and again only when the caller
        // passes a different phone, not on ordinary recompositions. Plain recompositions therefore
        // never send the phone to the view model again.
        viewModel.prefillPhone(initialPhone)
    }

    // Sends the system back action to the same onBack as the icon button, so the caller decides
    // what leaving the screen means either way.
    BackHandler { onBack() }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.bg,
    ) {
        // The padding modifiers sit before verticalScroll, so the insets and outer padding stay
        // fixed while only the content scrolls, which keeps the lower fields reachable on short
        // screens or behind the keyboard.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(ValvonorSpacing.xl)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sized to the minimum touch target; the test tag lets UI tests find the back control
            // by name.
            IconButton(
                onClick = onBack,
                modifier =
                    Modifier
                        .size(ValvonorSpacing.minTouchTarget)
                        .testTag("set_password_back"),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = "返回",
                    tint = colors.ink,
                )
            }

            Spacer(Modifier.height(ValvonorSpacing.l))
            Text(
                text = "设置登录密码",
                style = MaterialTheme.typography.headlineMedium,
                color = colors.ink,
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            Text(
                text = "先用短信验证码验证这个手机号，然后设置新密码。设置好之后会直接登录。",
                style = MaterialTheme.typography.bodyMedium,
                color = colors.inkSoft,
            )

            Spacer(Modifier.height(ValvonorSpacing.xl))

            // The send button's enabled state comes straight from ui.canSend; countdown and
            // sending are passed through unchanged for the component to display.
            PhoneCodeFields(
                phone = ui.phone,
                code = ui.code,
                countdown = ui.countdown,
                enabled = ui.canSend,
                sending = ui.sending,
                onPhoneChange = viewModel::onPhoneChange,
                onCodeChange = viewModel::onCodeChange,
                onSendCode = viewModel::onSendCode,
            )

            Spacer(Modifier.height(ValvonorSpacing.s))
            Text(
                text = "验证码短信由【示例短信服务商】发送",
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
                modifier = Modifier.testTag("set_password_sms_notice"),
            )

            Spacer(Modifier.height(ValvonorSpacing.m))

            // ImeAction.Next with requestFocus moves the cursor to the confirm field. This works
            // because confirmFocus is attached to that field's modifier in the same composition.
            PasswordField(
                value = ui.password,
                onValueChange = viewModel::onPasswordChange,
                label = "新密码",
                imeAction = ImeAction.Next,
                onImeAction = { confirmFocus.requestFocus() },
            )

            Spacer(Modifier.height(ValvonorSpacing.s))

            // The keyboard action on this last field calls the same onSubmit as the button below,
            // so a user can finish the form without tapping the button.
            PasswordField(
                value = ui.confirm,
                onValueChange = viewModel::onConfirmChange,
                modifier = Modifier.focusRequester(confirmFocus),
                label = "再输一遍",
                onImeAction = viewModel::onSubmit,
                testTag = "set_password_confirm",
            )

            Spacer(Modifier.height(ValvonorSpacing.s))
            Text(
                text = "至少 6 位，不能有空格或中文",
                style = MaterialTheme.typography.bodySmall,
                color = colors.inkSoft,
            )

            Spacer(Modifier.height(ValvonorSpacing.xl))

            // Whether the button can be pressed is decided only by ui.canSubmit; the screen does
            // not check the password rules itself.
            Button(
                onClick = viewModel::onSubmit,
                enabled = ui.canSubmit,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .testTag("set_password_submit"),
            ) {
                // While a submit is in flight the label is swapped for a small spinner, and the
                // button keeps its size through heightIn.
                if (ui.submitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text("设置并登录")
                }
            }

            // The spacer is inside the let, so no gap is left under the button when there is no
            // message.
            ui.message?.let {
                Spacer(Modifier.height(ValvonorSpacing.s))
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.primary,
                    modifier = Modifier.testTag("set_password_message"),
                )
            }
        }
    }

    // 验证码 dialog：有待答的图形验证码时盖在设密码页上。
    ui.captchaPrompt?.let { prompt ->
        CaptchaDialog(
            image = prompt.image,
            answer = prompt.answer,
            canSubmit = prompt.canSubmit,
            submitting = prompt.submitting,
            wrongAnswer = prompt.wrongAnswer,
            onAnswerChange = viewModel::onCaptchaAnswerChange,
            onSubmit = viewModel::onCaptchaSubmit,
            onRefresh = viewModel::onCaptchaRefresh,
            onDismiss = viewModel::onCaptchaDismiss,
        )
    }
}
