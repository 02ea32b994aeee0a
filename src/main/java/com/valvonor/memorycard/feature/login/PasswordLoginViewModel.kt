/*
 * Runs the password login screen. Edits update one state flow and clear any message. onSubmit
 * sends a login request only if canSubmit passes, no login is already running and the password
 * passes PasswordRule. It then calls the repository in viewModelScope and turns the result into a
 * message.
 */
package com.valvonor.memorycard.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.PasswordLoginResult
import com.valvonor.memorycard.core.auth.PasswordRule
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 密码登录页逻辑。
 *
 * 密码规则在客户端先校验一遍，规则不通过就直接提示，不发起登录请求。
 */
@HiltViewModel
class PasswordLoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _ui = MutableStateFlow(PasswordLoginUiState())
    val ui: StateFlow<PasswordLoginUiState> = _ui.asStateFlow()

    /**
     * Keeps the running login job so that repeated taps while it is active are ignored.
     */
    private var submitJob: Job? = null

    fun onPhoneChange(raw: String) {
        // Keeps only digits, up to 11, so "138 0013-8000x" becomes "13800138000".
        _ui.update { it.copy(phone = raw.filter { ch -> ch.isDigit() }.take(11), message = null) }
    }

    fun onPasswordChange(raw: String) {
        // 不做 trim，原样保存
        _ui.update { it.copy(password = raw, message = null) }
    }

    fun onSubmit() {
        // The phone and password sent are from this snapshot, so edits made during the request do
        // not change it.
        val cur = _ui.value
        if (!cur.canSubmit) return
        if (submitJob?.isActive == true) return
        // If the rule fails, only the hint is shown and the repository is never called.
        if (!PasswordRule.isValid(cur.password)) {
            _ui.update { it.copy(message = PASSWORD_RULE_HINT) }
            return
        }
        submitJob = viewModelScope.launch {
            _ui.update { it.copy(loggingIn = true, message = null) }
            try {
                val msg = when (authRepository.loginWithPassword(cur.phone, cur.password)) {
                    // A null message on success clears any earlier error.
                    PasswordLoginResult.Success -> null
                    PasswordLoginResult.WrongCredentials ->
                        "手机号或密码不正确。如果还没设置过密码，请先用验证码登录，再到「我的资料」里设置。"
                    PasswordLoginResult.TooManyAttempts ->
                        "密码试错次数过多，请 15 分钟后再试，或直接用验证码登录。"
                    PasswordLoginResult.PhoneInvalid -> "手机号不正确，请检查后重填"
                    PasswordLoginResult.RateLimited -> "操作太频繁了，请稍等一会儿再试。"
                    PasswordLoginResult.Failed -> "登录失败，请检查网络后重试"
                }
                _ui.update { it.copy(message = msg) }
            } finally {
                // 任何路径（含异常）都要关 spinner
                _ui.update { it.copy(loggingIn = false) }
            }
        }
    }

    private companion object {
        // 客户端校验不通过时的提示文案
        const val PASSWORD_RULE_HINT = "密码至少 6 位，不能有空格或中文"
    }
}
