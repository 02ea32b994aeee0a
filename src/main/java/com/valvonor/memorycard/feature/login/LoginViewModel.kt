/*
 * Turns login-screen taps into AuthRepository calls and exposes one LoginUiState flow for the
 * screen to observe. From init, the session-expiry signal is collected for the ViewModel's
 * lifetime and copied into sessionExpired. WeChat login and dev skip share loginJob and the
 * loading flag, so only one of them can run at a time. Each sets loading before its call and
 * clears it in finally. Phone login only checks agreement, then hands navigation to a callback.
 */
package com.valvonor.memorycard.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.LoginResult
import com.valvonor.memorycard.core.auth.WeChatAvailability
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 登录页 ViewModel。把"按钮点击"翻译成 [AuthRepository] 的调用，结果映射成 UI 状态。
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    weChatAvailability: WeChatAvailability,
) : ViewModel() {

    // 当前进行中的登录任务，用于防止重复发起
    private var loginJob: Job? = null

    /**
     * weChatEnabled is read once from WeChatAvailability at construction, and nothing in this
     * class changes it afterwards.
     */
    internal val _ui = MutableStateFlow(LoginUiState(weChatEnabled = weChatAvailability.loginEnabled))
    val ui: StateFlow<LoginUiState> = _ui.asStateFlow()

    // 跟随会话过期信号，同步更新 sessionExpired。
    init {
        viewModelScope.launch {
            authRepository.observeSessionExpired().collect { expired ->
                _ui.update { it.copy(sessionExpired = expired) }
            }
        }
    }

    /** 登录协议勾选状态取反，同时清除旧提示。 */
    fun toggleAgreed() {
        _ui.update { it.copy(agreed = !it.agreed, message = null) }
    }

    /** "微信登录"：未启用时提示改用手机号登录；未勾选协议时阻止并提示；登录中不重复发起。 */
    fun onLoginClick() {
        val state = _ui.value
        if (!state.weChatEnabled) {
            _ui.update { it.copy(message = "微信登录暂不可用，请先用手机号登录") }
            return
        }
        if (!state.agreed) {
            _ui.update { it.copy(message = "请先阅读并同意协议") }
            return
        }
        // loading only turns true once the launched coroutine runs, so the isActive check on the
        // next line covers the gap between launch and that first update.
        if (state.loading) return
        if (loginJob?.isActive == true) return
        loginJob = viewModelScope.launch {
            _ui.update { it.copy(loading = true, message = null) }
            try {
                val message = when (val result = authRepository.loginWithWeChat()) {
                    LoginResult.Success -> null
                    LoginResult.Cancelled -> null // 用户主动取消，不提示
                    LoginResult.NotInstalled -> "未检测到微信，请先安装微信"
                    is LoginResult.Failed -> "登录失败，请检查网络后重试"
                }
                _ui.update { it.copy(message = message) }
            } finally {
                // Running in finally resets loading even when loginWithWeChat throws or the scope
                // is cancelled, so the button is not left locked.
                _ui.update { it.copy(loading = false) }
            }
        }
    }

    /**
     * "手机号登录"门禁：未勾选阻止并提示，勾选后回调 [onPass] 交由页面处理。
     * 导航本身由页面承载，避免 ViewModel 持有 NavController。
     */
    fun onPhoneLoginClick(onPass: () -> Unit) {
        if (!_ui.value.agreed) {
            _ui.update { it.copy(message = "请先阅读并同意协议") }
            return
        }
        // 通过门禁即清掉上一轮提示，再把决策权交给页面。
        _ui.update { it.copy(message = null) }
        // onPass runs synchronously, after the cleared message has been published.
        onPass()
    }

    /** 跳过登录：走开发登录。 */
    fun onDevSkipClick() {
        if (_ui.value.loading) return
        if (loginJob?.isActive == true) return
        loginJob = viewModelScope.launch {
            _ui.update { it.copy(loading = true, message = null) }
            try {
                // Nothing from devLogin is mapped to a message, so any outcome leaves message
                // null.
                authRepository.devLogin()
            } finally {
                _ui.update { it.copy(loading = false) }
            }
        }
    }
}
