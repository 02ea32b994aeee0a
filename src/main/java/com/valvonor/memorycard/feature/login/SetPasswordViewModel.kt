/*
 * Runs a password-reset screen: phone, SMS code, new password and confirmation live in one
 * immutable state flow that the UI observes. Sending a code goes through runSend, which may reply
 * with an image captcha; the captcha submit and refresh handlers reuse that same path, with or
 * without the captcha id and answer. A successful or throttled send starts a resend countdown in
 * its own coroutine. Submitting checks the password locally first, then calls the repository and
 * turns each result into a message. Separate jobs for send, submit and countdown stop overlapping
 * requests.
 */
package com.valvonor.memorycard.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.CAPTCHA_LENGTH
import com.valvonor.memorycard.core.auth.CODE_LENGTH
import com.valvonor.memorycard.core.auth.CaptchaPrompt
import com.valvonor.memorycard.core.auth.PasswordRule
import com.valvonor.memorycard.core.auth.RESEND_SECONDS
import com.valvonor.memorycard.core.auth.SetPasswordResult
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
class SetPasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * All writes go through update, which applies the copy to the current value atomically, so the
     * countdown, send and submit coroutines don't overwrite each other's fields.
     */
    private val _ui = MutableStateFlow(SetPasswordUiState())
    val ui: StateFlow<SetPasswordUiState> = _ui.asStateFlow()

    /** 正在进行的发送验证码协程。 */
    private var sendJob: Job? = null
    /**
     * Checked in onSubmit so a second tap is ignored while resetPasswordAndLogin is still running.
     */
    private var submitJob: Job? = null
    /** 倒计时协程；重新开始倒计时时由 [startCountdown] 取消旧的。 */
    private var countdownJob: Job? = null

    /**
     * 上一次自动预填的手机号；相同入参再次预填时跳过，
     * 避免把用户已清空 / 改写的字段弹回旧值。
     */
    private var lastPrefilled: String? = null

    /**
     * 把传入的手机号预填到本页手机字段。
     *
     * 仅当入参与上一次自动写入的值不同才覆盖，避免把用户已手动改写的输入弹回旧值。
     */
    fun prefillPhone(phone: String) {
        // Empty input never overwrites the field. Passing the same number again is skipped, so a
        // user's later edit stays.
        if (phone.isEmpty() || phone == lastPrefilled) return
        lastPrefilled = phone

        // 过滤非数字字符并限长 11 位
        _ui.update { it.copy(phone = phone.filter(Char::isDigit).take(11)) }
    }

    fun onPhoneChange(raw: String) {
        // Non-digits are dropped before the cut to 11, e.g. "+86 138 0013 8000" becomes
        // "86138001380".
        _ui.update { it.copy(phone = raw.filter(Char::isDigit).take(11), message = null) }
    }

    fun onCodeChange(raw: String) {
        _ui.update { it.copy(code = raw.filter(Char::isDigit).take(CODE_LENGTH), message = null) }
    }

    fun onPasswordChange(raw: String) {
        // Password and confirmation are stored verbatim; their rules are checked only in onSubmit.
        _ui.update { it.copy(password = raw, message = null) }
    }

    fun onConfirmChange(raw: String) {
        _ui.update { it.copy(confirm = raw, message = null) }
    }

    fun onSendCode() {
        if (!_ui.value.canSend || sendJob?.isActive == true) return
        runSend(captchaId = null, captchaAnswer = null)
    }

    /**
     * 提交图形验证码答案：带上题目 id 与答案重新请求发送验证码。
     */
    fun onCaptchaSubmit() {
        val prompt = _ui.value.captchaPrompt ?: return
        // Setting submitting marks the prompt busy; every result branch in runSend later replaces
        // or clears the prompt.
        if (!prompt.canSubmit || sendJob?.isActive == true) return
        _ui.update { it.copy(captchaPrompt = prompt.copy(submitting = true)) }
        runSend(captchaId = prompt.captchaId, captchaAnswer = prompt.answer)
    }

    /**
     * 换一题：不带旧 id/answer 重新请求一道新题，并清空本地输入。
     */
    fun onCaptchaRefresh() {
        val prompt = _ui.value.captchaPrompt ?: return
        // Sending with no id or answer asks for a fresh challenge, and because captchaAnswer is
        // null the new prompt's wrongAnswer starts false.
        if (prompt.submitting || sendJob?.isActive == true) return
        _ui.update {
            it.copy(captchaPrompt = prompt.copy(answer = "", submitting = true, wrongAnswer = false))
        }
        runSend(captchaId = null, captchaAnswer = null)
    }

    fun onCaptchaAnswerChange(raw: String) {
        // With no prompt shown the state is returned unchanged, so typing after a dismiss does
        // nothing.
        _ui.update { state ->
            val prompt = state.captchaPrompt ?: return@update state
            state.copy(
                captchaPrompt = prompt.copy(
                    answer = raw.filter(Char::isDigit).take(CAPTCHA_LENGTH),
                    wrongAnswer = false
                )
            )
        }
    }

    fun onCaptchaDismiss() {
        _ui.update { it.copy(captchaPrompt = null) }
    }

    private fun runSend(captchaId: String?, captchaAnswer: String?) {
        // The phone is read before launch, so the request uses the number at tap time even if it
        // is edited while the request is in flight.
        val phone = _ui.value.phone
        // The job is assigned before any suspension, so the isActive guards in the public handlers
        // see it at once.
        sendJob = viewModelScope.launch {
            _ui.update { it.copy(sending = true, message = null) }
            try {
                when (val result = authRepository.sendSmsCode(phone, captchaId, captchaAnswer)) {
                    SmsSendResult.Sent -> {
                        startCountdown()
                        // Clearing captchaPrompt closes the captcha after a send that needed one.
                        _ui.update { it.copy(message = "验证码已发送", captchaPrompt = null) }
                    }
                    is SmsSendResult.CaptchaRequired -> {
                        // 已带答案提交过时再次要求验证码，在新题上做标记
                        val prompt = CaptchaPrompt(
                            captchaId = result.captchaId,
                            image = result.image,
                            wrongAnswer = captchaAnswer != null
                        )
                        // The whole prompt is replaced, so the previous answer is dropped and only
                        // the new captcha id will be sent.
                        _ui.update { it.copy(captchaPrompt = prompt, message = null) }
                    }
                    SmsSendResult.TooFrequent -> {
                        // A throttled send starts the same countdown as a successful one.
                        startCountdown()
                        _ui.update { it.copy(message = "发送太频繁，请稍后再试", captchaPrompt = null) }
                    }
                    SmsSendResult.DailyLimit -> {
                        _ui.update { it.copy(message = "今天验证码发得太多了，请明天再试", captchaPrompt = null) }
                    }
                    SmsSendResult.PhoneInvalid -> {
                        _ui.update { it.copy(message = "手机号不正确，请检查后重填", captchaPrompt = null) }
                    }
                    SmsSendResult.Failed -> {
                        _ui.update { it.copy(message = "发送失败，请检查网络后重试", captchaPrompt = null) }
                    }
                }
            } finally {
                // Runs on success, exception or cancellation alike, so sending is reset every
                // time.
                _ui.update { it.copy(sending = false) }
            }
        }
    }

    /**
     * 提交按钮：先客户端校验密码 / 一致性，再调 [AuthRepository.resetPasswordAndLogin]。
     */
    fun onSubmit() {
        // One snapshot is checked and sent, so edits made during the request don't change what is
        // submitted.
        val snapshot = _ui.value
        if (!snapshot.canSubmit || submitJob?.isActive == true) return

        // The rule check comes first, so a password that breaks the rule shows the rule hint even
        // when the confirmation also differs.
        val passwordRuleMsg = when {
            !PasswordRule.isValid(snapshot.password) -> PASSWORD_RULE_HINT
            snapshot.password != snapshot.confirm -> CONFIRM_MISMATCH_HINT
            else -> null
        }
        // A local failure launches no job and never sets submitting.
        if (passwordRuleMsg != null) {
            _ui.update { it.copy(message = passwordRuleMsg) }
            return
        }

        submitJob = viewModelScope.launch {
            _ui.update { it.copy(submitting = true, message = null) }
            try {
                val result = authRepository.resetPasswordAndLogin(
                    phone = snapshot.phone,
                    code = snapshot.code,
                    newPassword = snapshot.password
                )
                val errorMessage = when (result) {
                    SetPasswordResult.Success -> null  // 成功时不显示提示
                    SetPasswordResult.WrongCode -> "验证码不对或已过期，请重新获取"
                    SetPasswordResult.PasswordInvalid -> PASSWORD_RULE_HINT
                    SetPasswordResult.PhoneInvalid -> "手机号不正确，请检查后重填"
                    SetPasswordResult.Failed -> "保存失败，请检查网络后重试"
                    SetPasswordResult.RateLimited -> "操作太频繁了，请稍等一会儿再试。"
                    SetPasswordResult.AccountMismatch -> "这个手机号不属于当前账号"
                }
                // Success writes null, which clears any earlier hint.
                _ui.update { it.copy(message = errorMessage) }
            } finally {
                _ui.update { it.copy(submitting = false) }
            }
        }
    }

    private fun startCountdown() {
        // Cancelling the old loop keeps two loops from counting down twice per second.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            _ui.update { it.copy(countdown = RESEND_SECONDS) }
            // Starting from RESEND_SECONDS, each pass waits one second and takes one off; after
            // that many passes it reaches 0 and the loop ends.
            while (_ui.value.countdown > 0) {
                delay(1000)
                // coerceAtLeast keeps the value from dropping below 0.
                _ui.update { it.copy(countdown = (it.countdown - 1).coerceAtLeast(0)) }
            }
        }
    }

    /**
     * PASSWORD_RULE_HINT serves both the local check and the server's PasswordInvalid result.
     */
    private companion object {
        const val CONFIRM_MISMATCH_HINT = "两次输入的密码不一致，请重新输入"
        const val PASSWORD_RULE_HINT = "密码至少 6 位，不能有空格或中文"
    }
}
