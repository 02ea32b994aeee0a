/*
 * Drives a phone-number login screen by keeping all screen state in one StateFlow, which input
 * handlers and coroutines rewrite through copy-based updates. The plain send button and the
 * captcha dialog's submit and refresh all request a code through runSend. The send result picks a
 * message, opens or closes the captcha prompt, and may restart the resend countdown. Login runs on
 * its own job. Send and login ignore taps while their job is active, and a new countdown cancels
 * the previous one.
 */
package com.valvonor.memorycard.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.CAPTCHA_LENGTH
import com.valvonor.memorycard.core.auth.CODE_LENGTH
import com.valvonor.memorycard.core.auth.CaptchaPrompt
import com.valvonor.memorycard.core.auth.PhoneLoginResult
import com.valvonor.memorycard.core.auth.RESEND_SECONDS
import com.valvonor.memorycard.core.auth.SmsSendResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PhoneLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * update does an atomic read-modify-write, so the send, login and countdown coroutines can
     * change different fields without overwriting each other.
     */
    private val _ui = MutableStateFlow(PhoneLoginUiState())
    val ui: StateFlow<PhoneLoginUiState> = _ui.asStateFlow()

    /**
     * Checked by every send entry point, so a second tap during a pending request is dropped
     * instead of sending twice.
     */
    private var sendJob: Job? = null
    private var submitJob: Job? = null
    private var countdownJob: Job? = null

    /** 手机号输入：只保留数字，最多 11 位；改动即清掉上一条提示。 */
    fun onPhoneChange(raw: String) {
        // For example, "138 0013-8000" becomes "13800138000"; anything past eleven digits is cut
        // off.
        _ui.update { it.copy(phone = raw.filter(Char::isDigit).take(11), message = null) }
    }

    /** 验证码输入：只保留数字，最多 6 位；改动即清掉上一条提示。 */
    fun onCodeChange(raw: String) {
        _ui.update { it.copy(code = raw.filter(Char::isDigit).take(CODE_LENGTH), message = null) }
    }

    /** 点"获取验证码"。不能发送或正在发送时忽略。 */
    fun onSendCode() {
        if (!_ui.value.canSend) return
        if (sendJob?.isActive == true) return
        runSend(captchaId = null, captchaAnswer = null)
    }

    /**
     * 点验证码弹窗的"发送"：带上 captchaId + 用户输入的答案，再发一次。
     * 与"换一张"共用同一条发送通道，区别仅在带不带验证码字段。
     */
    fun onCaptchaSubmit() {
        val prompt = _ui.value.captchaPrompt ?: return
        if (!prompt.canSubmit) return
        if (sendJob?.isActive == true) return

        // The flag is set before the request goes out, so a refresh tapped in between is refused
        // by its submitting check.
        _ui.update { it.copy(captchaPrompt = prompt.copy(submitting = true)) }
        runSend(captchaId = prompt.captchaId, captchaAnswer = prompt.answer)
    }

    /** 换一张验证码：清空答案，不带验证码字段重新请求。 */
    fun onCaptchaRefresh() {
        val prompt = _ui.value.captchaPrompt ?: return
        if (prompt.submitting) return
        if (sendJob?.isActive == true) return

        _ui.update {
            // Clearing wrongAnswer keeps the old error from showing over the new image. Because no
            // answer is sent, the next CaptchaRequired result also shows no error.
            it.copy(captchaPrompt = prompt.copy(answer = "", submitting = true, wrongAnswer = false))
        }
        runSend(captchaId = null, captchaAnswer = null)
    }

    /** 弹窗里答案输入：只保留数字，最多 4 位。 */
    fun onCaptchaAnswerChange(raw: String) {
        _ui.update { state ->
            val prompt = state.captchaPrompt ?: return@update state
            state.copy(
                captchaPrompt = prompt.copy(
                    answer = raw.filter(Char::isDigit).take(CAPTCHA_LENGTH),
                    wrongAnswer = false,
                ),
            )
        }
    }

    fun onCaptchaDismiss() {
        // This does not cancel sendJob, so a pending send that returns CaptchaRequired opens the
        // dialog again.
        _ui.update { it.copy(captchaPrompt = null) }
    }

    private fun runSend(captchaId: String?, captchaAnswer: String?) {
        // The number is read before launching, so edits made during the request do not change what
        // is sent.
        val phone = _ui.value.phone
        sendJob = viewModelScope.launch {
            _ui.update { it.copy(sending = true, message = null) }
            try {
                when (val result = authRepository.sendSmsCode(phone, captchaId, captchaAnswer)) {
                    SmsSendResult.Sent -> {
                        // Sent and TooFrequent restart the countdown; DailyLimit and the error
                        // results do not.
                        startCountdown()
                        _ui.update {
                            it.copy(message = "验证码已发送", captchaPrompt = null)
                        }
                    }
                    is SmsSendResult.CaptchaRequired -> _ui.update {
                        it.copy(
                            message = null,
                            captchaPrompt = CaptchaPrompt(
                                captchaId = result.captchaId,
                                image = result.image,
                                // 带了答案仍要求验证码，说明答案不对
                                wrongAnswer = captchaAnswer != null,
                            ),
                        )
                    }
                    SmsSendResult.TooFrequent -> {
                        startCountdown()
                        _ui.update {
                            it.copy(message = "发送太频繁，请稍后再试", captchaPrompt = null)
                        }
                    }
                    SmsSendResult.DailyLimit -> _ui.update {
                        it.copy(message = "今天验证码发得太多了，请明天再试", captchaPrompt = null)
                    }
                    SmsSendResult.PhoneInvalid -> _ui.update {
                        it.copy(message = "手机号不正确，请检查后重填", captchaPrompt = null)
                    }
                    SmsSendResult.Failed -> _ui.update {
                        it.copy(message = "发送失败，请检查网络后重试", captchaPrompt = null)
                    }
                }
            } finally {
                // The finally block clears sending even when sendSmsCode throws or the scope is
                // cancelled.
                _ui.update { it.copy(sending = false) }
            }
        }
    }

    /** 点"登录"。 */
    fun onSubmit() {
        if (!_ui.value.canSubmit) return
        if (submitJob?.isActive == true) return
        submitJob = viewModelScope.launch {
            _ui.update { it.copy(loggingIn = true, message = null) }
            try {
                // Phone and code are read when the coroutine runs, not when the button was tapped.
                val result = authRepository.loginWithPhone(_ui.value.phone, _ui.value.code)
                val message = when (result) {
                    // A null message clears any earlier text on success.
                    PhoneLoginResult.Success -> null
                    PhoneLoginResult.WrongCode -> "验证码不对或已过期，请重新获取"
                    PhoneLoginResult.PhoneInvalid -> "手机号不正确，请检查后重填"
                    PhoneLoginResult.Failed -> "登录失败，请检查网络后重试"
                }
                _ui.update { it.copy(message = message) }
            } finally {
                // loggingIn is reset even if the login call throws or is cancelled.
                _ui.update { it.copy(loggingIn = false) }
            }
        }
    }

    /** 60 秒倒计时，每秒减一。 */
    private fun startCountdown() {
        // Cancelling first keeps two loops from both decrementing, which would take two off every
        // second.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            _ui.update { it.copy(countdown = RESEND_SECONDS) }
            // Each pass reads the current value, so the loop stops once the count reaches zero,
            // after RESEND_SECONDS one-second delays.
            while (_ui.value.countdown > 0) {
                delay(1_000)
                _ui.update { it.copy(countdown = it.countdown - 1) }
            }
        }
    }
}
