package com.valvonor.memorycard.feature.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing
import com.valvonor.memorycard.core.designsystem.ValvonorTheme
import com.valvonor.memorycard.core.designsystem.components.CaptchaDialog
import com.valvonor.memorycard.core.designsystem.components.PhoneCodeFields

/**
 * 手机号登录页：手机号 + 验证码输入、登录按钮、切换到密码登录；
 * 需要图形验证码时弹出验证码对话框。
 */
@Composable
fun PhoneLoginScreen(
  viewModel: PhoneLoginViewModel = hiltViewModel(),
  onBack: () -> Unit,
  onUsePassword: () -> Unit,
) {
  // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Every field
  // read below comes from this one snapshot, so any change to the ViewModel state recomposes the
  // whole screen. That includes a non-null captchaPrompt, which also shows the dialog composed
  // after the Surface.
  val ui by viewModel.ui.collectAsStateWithLifecycle()
  // Colors come from ValvonorTheme, while text styles below come from MaterialTheme.typography, so
  // changing the palette means editing the Valvonor theme, not the Material color scheme.
  val colors = ValvonorTheme.colors

  // 返回拦截处于关闭状态，系统返回键保持默认行为。
  BackHandler(enabled = false) { onBack() }

  Surface(modifier = Modifier.fillMaxSize(), color = colors.bg) {
    // Modifier order matters: safeDrawingPadding comes first, so the xl padding is added inside
    // the system-bar and cutout insets. verticalScroll comes last, so the content scrolls within
    // the padded area when the keyboard or a short screen leaves too little height.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .safeDrawingPadding()
        .padding(ValvonorSpacing.xl)
        .verticalScroll(rememberScrollState()),
    ) {
      // Only this button calls onBack, because the BackHandler above is disabled. The size is set
      // to the minimum touch target so the small icon still gets a full-size hit area.
      IconButton(
        onClick = onBack,
        modifier = Modifier.size(ValvonorSpacing.minTouchTarget).testTag("phone_login_back"),
      ) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "返回", tint = colors.ink) }

      Spacer(Modifier.height(ValvonorSpacing.l))
      Text(text = "手机号登录", style = MaterialTheme.typography.headlineMedium, color = colors.ink)
      Spacer(Modifier.height(ValvonorSpacing.s))
      Text(
        text = "输入手机号，我们会发一条验证码短信给你。",
        style = MaterialTheme.typography.bodyMedium,
        color = colors.inkSoft,
      )
      Spacer(Modifier.height(ValvonorSpacing.xl))

      // 手机号 + 验证码输入栏。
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
      // The sender notice sits directly under the phone and code fields. It is fixed text, shown
      // whether or not a code has been sent.
      Spacer(Modifier.height(ValvonorSpacing.s))
      Text(
        text = "验证码短信由【示例网络公司】发送",
        modifier = Modifier.testTag("sms_sender_notice"),
        style = MaterialTheme.typography.bodySmall,
        color = colors.inkSoft,
      )

      Spacer(Modifier.height(ValvonorSpacing.xl))
      // Whether the button can be tapped depends only on canSubmit. The screen itself never checks
      // the phone or code before calling onSubmit.
      Button(
        onClick = viewModel::onSubmit,
        enabled = ui.canSubmit,
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = ValvonorSpacing.minTouchTarget)
          .testTag("phone_login_submit"),
      ) {
        // While loggingIn is true, a spinner replaces the label. The button stays enabled as long
        // as canSubmit is true, so blocking repeat taps during login is left to the ViewModel's
        // state.
        if (ui.loggingIn) {
          CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
          Text(text = "登录")
        }
      }

      // Copying ui.message into a local val lets Kotlin smart-cast it to non-null, which is not
      // possible on the delegated ui property. When it is null, neither the spacer nor the text is
      // composed, so no empty gap remains.
      val msg = ui.message
      if (msg != null) {
        Spacer(Modifier.height(ValvonorSpacing.s))
        Text(
          text = msg,
          modifier = Modifier.testTag("phone_login_message"),
          style = MaterialTheme.typography.bodySmall,
          color = colors.primary,
        )
      }

      Spacer(Modifier.height(ValvonorSpacing.l))
      // The switch hands control straight to the caller through onUsePassword. This screen does
      // not clear or save any input on the way out.
      TextButton(
        onClick = onUsePassword,
        modifier = Modifier
          .heightIn(min = ValvonorSpacing.minTouchTarget)
          .testTag("switch_to_password_login"),
      ) {
        Text(text = "使用密码登录")
      }

      Spacer(Modifier.height(ValvonorSpacing.l))
      // This notice is static and appears in every state, whatever the ViewModel holds.
      Text(
        text = "未注册的手机号将自动创建账号。",
        style = MaterialTheme.typography.bodySmall,
        color = colors.inkSoft,
      )
    }
  }

  // 需要图形验证码时弹出验证码对话框。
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
