/*
 * Renders a phone-number field above a row that holds a verification-code field and a send-code
 * button. Every value shown comes from the caller, and each edit goes out through onPhoneChange or
 * onCodeChange, so the caller must pass the new text back in for it to appear. The button's
 * content is picked in order: sending, then countdown, then the default label.
 */
package com.valvonor.memorycard.core.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme

/**
 * 手机号 + 验证码输入组。
 *
 * 行为约束：
 * - 手机号与验证码均使用 NumberPassword IME；
 * - 发送按钮是否可用由 enabled 决定；sending 时显示进度，countdown > 0 时显示剩余秒数。
 *
 * 发送按钮的触控高度不小于 minTouchTarget。
 */
@Composable
fun PhoneCodeFields(
    phone: String,
    code: String,
    countdown: Int,
    enabled: Boolean,
    sending: Boolean,
    onPhoneChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onSendCode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition; it is used only to colour the countdown text.
    val colors = ValvonorTheme.colors

    // The caller's modifier applies only to this Column, so fillMaxWidth on the phone field fills
    // whatever width the caller gives the column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 手机号
        OutlinedTextField(
            value = phone,
            onValueChange = onPhoneChange,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("phone_field"),
            singleLine = true,
            label = { Text("手机号") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        Spacer(Modifier.height(ValvonorSpacing.m))
        // 验证码 + 发送按钮同行
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the code field all the width left after the spacer and button, so
            // the button keeps its own width.
            OutlinedTextField(
                value = code,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .weight(1f)
                    .testTag("code_field"),
                singleLine = true,
                label = { Text("验证码") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            )
            Spacer(Modifier.width(ValvonorSpacing.s))
            // Only enabled decides whether the button can be pressed; sending or a running
            // countdown do not disable it here, so the caller must clear enabled during those
            // states if presses should be blocked.
            TextButton(
                onClick = onSendCode,
                modifier = Modifier
                    .heightIn(min = ValvonorSpacing.minTouchTarget)
                    .testTag("send_code"),
                enabled = enabled,
            ) {
                // sending wins over countdown: with sending true and countdown 30, the spinner
                // shows; a countdown of 0 or below falls through to the default label.
                when {
                    sending -> CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                    // For example, countdown 42 shows "42s" in the theme's inkSoft colour.
                    countdown > 0 -> Text(
                        text = "${countdown}s",
                        color = colors.inkSoft,
                    )
                    else -> Text(text = "获取验证码")
                }
            }
        }
    }
}
