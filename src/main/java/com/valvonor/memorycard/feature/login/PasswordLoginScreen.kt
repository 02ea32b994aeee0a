/*
 * Renders a phone-and-password login form whose state lives entirely in PasswordLoginViewModel:
 * the screen reads the view model's ui flow and sends every edit and submit back through its
 * handlers. Leaving the screen, switching to code login and password recovery are handed to the
 * caller's callbacks, so this composable performs no navigation itself. Both the submit button and
 * the password field's keyboard action call the same onSubmit. Apart from the scroll position, no
 * local state is kept.
 */
package com.valvonor.memorycard.feature.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.PasswordField

/**
 * 手机号 + 密码登录页。
 */
@Composable
public fun PasswordLoginScreen(
    viewModel: PasswordLoginViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onUseCode: () -> Unit,
    onForgotPassword: (String) -> Unit,
) {
    // Each new ui value recomposes the form, and collection pauses while the lifecycle is below
    // STARTED; phone, password, canSubmit, loggingIn and message are the fields read below.
    val ui by viewModel.ui.collectAsStateWithLifecycle()
    val colors = ValvonorTheme.colors

    // Routes the system back gesture to the same onBack as the top icon button, so both exits
    // behave the same.
    BackHandler { onBack() }

    Surface(modifier = Modifier.fillMaxSize(), color = colors.bg) {
        // Insets are applied first, then xl padding, and verticalScroll comes last, so the padded
        // content scrolls when the keyboard leaves too little height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(ValvonorSpacing.xl)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sizing to minTouchTarget keeps the back icon's tap area at the design system's
            // minimum.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .size(ValvonorSpacing.minTouchTarget)
                    .testTag("password_login_back"),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = "返回",
                    tint = colors.ink,
                )
            }

            Spacer(Modifier.height(ValvonorSpacing.l))
            Text(
                text = "密码登录",
                style = MaterialTheme.typography.headlineMedium,
                color = colors.ink,
            )
            Spacer(Modifier.height(ValvonorSpacing.s))
            Text(
                text = "用手机号和你设置过的密码登录，不必等短信。",
                style = MaterialTheme.typography.bodyMedium,
                color = colors.inkSoft,
            )

            Spacer(Modifier.height(ValvonorSpacing.xl))
            // NumberPassword brings up a numeric keypad, but nothing here filters the text, so any
            // check on the phone value is left to onPhoneChange; ImeAction.Next moves focus on to
            // the password field.
            OutlinedTextField(
                value = ui.phone,
                onValueChange = viewModel::onPhoneChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("password_phone_field"),
                label = { Text("手机号") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )

            Spacer(Modifier.height(ValvonorSpacing.m))
            // The keyboard action calls onSubmit directly, and it is not gated here by
            // ui.canSubmit as the button below is.
            PasswordField(
                value = ui.password,
                onValueChange = viewModel::onPasswordChange,
                onImeAction = viewModel::onSubmit,
            )

            Spacer(Modifier.height(ValvonorSpacing.xl))
            // When canSubmit is false the button ignores clicks; whether it stays enabled while
            // logging in depends only on how the view model sets canSubmit.
            Button(
                onClick = viewModel::onSubmit,
                enabled = ui.canSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("password_login_submit"),
            ) {
                // While loggingIn is true, a 20dp spinner replaces the label, and fillMaxWidth
                // keeps the button's width unchanged.
                if (ui.loggingIn) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text("登录")
                }
            }

            // When message is null, neither the spacer nor the text is emitted, so the links move
            // up and no blank gap is left.
            ui.message?.let { message ->
                Spacer(Modifier.height(ValvonorSpacing.s))
                Text(
                    text = message,
                    modifier = Modifier.testTag("password_login_message"),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.primary,
                )
            }

            Spacer(Modifier.height(ValvonorSpacing.l))
            // SpaceBetween puts the code-login link at the start edge and the forgot-password link
            // at the end edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(
                    onClick = onUseCode,
                    modifier = Modifier
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .testTag("switch_to_code_login"),
                ) { Text("验证码登录") }

                // The lambda reads ui.phone from the latest recomposition, so the recovery screen
                // receives whatever is typed at tap time, which may be an empty string.
                TextButton(
                    onClick = { onForgotPassword(ui.phone) },
                    modifier = Modifier
                        .heightIn(min = ValvonorSpacing.minTouchTarget)
                        .testTag("forgot_password"),
                ) { Text("忘记密码？") }
            }
        }
    }
}
