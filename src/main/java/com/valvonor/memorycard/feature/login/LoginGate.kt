/*
 * Shows one of four login screens, chosen by a saved step value, and moves between them through
 * each screen's callbacks. LoginGate gets the four view models from Hilt and passes them to
 * LoginGateContent, which tests or previews can call with their own. The step is saved as its enum
 * name through LoginStepSaver. The phone number from the password screen is saved next to it for
 * the set-password screen.
 */
package com.valvonor.memorycard.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 登录门控:根据当前子步骤切换展示登录墙/验证码登录/密码登录/设置新密码。
 * 子步骤用 rememberSaveable 暂存,保证屏幕旋转后仍停留在原登录子页。
 */
@Composable
fun LoginGate() {
    // All four view models are fetched on every composition, whichever step is shown, so a screen
    // the user returns to gets the same instance it had before.
    val loginViewModel: LoginViewModel = hiltViewModel()
    val phoneViewModel: PhoneLoginViewModel = hiltViewModel()
    val passwordViewModel: PasswordLoginViewModel = hiltViewModel()
    val setPasswordViewModel: SetPasswordViewModel = hiltViewModel()
    LoginGateContent(
        loginViewModel = loginViewModel,
        phoneViewModel = phoneViewModel,
        passwordViewModel = passwordViewModel,
        setPasswordViewModel = setPasswordViewModel,
    )
}

/** 登录门控内容,各登录 ViewModel 由参数传入。 */
@Composable
fun LoginGateContent(
    loginViewModel: LoginViewModel,
    phoneViewModel: PhoneLoginViewModel,
    passwordViewModel: PasswordLoginViewModel,
    setPasswordViewModel: SetPasswordViewModel,
) {
    // Restoring calls valueOf on the saved name, so the name must still match one of the current
    // LoginStep constants.
    var step by rememberSaveable(stateSaver = LoginStepSaver) { mutableStateOf(LoginStep.WALL) }
    // 密码登录需设置新密码时记下的手机号,供 SetPasswordScreen 使用。
    var passwordLoginPhone by rememberSaveable { mutableStateOf("") }
    // This when covers every LoginStep, so adding a new step needs a new branch here.
    when (step) {
        LoginStep.WALL -> LoginWallScreen(
            model = loginViewModel,
            onPhoneLogin = { step = LoginStep.PHONE_CODE },
        )

        // Back always returns to WALL, even when this screen was reached from the password screen.
        LoginStep.PHONE_CODE -> PhoneLoginScreen(
            viewModel = phoneViewModel,
            onBack = { step = LoginStep.WALL },
            onUsePassword = { step = LoginStep.PHONE_PASSWORD },
        )

        // Back goes to WALL, while back from SET_PASSWORD returns here.
        LoginStep.PHONE_PASSWORD -> PasswordLoginScreen(
            viewModel = passwordViewModel,
            onBack = { step = LoginStep.WALL },
            // 切换到验证码登录
            onUseCode = { step = LoginStep.PHONE_CODE },
            // 忘记密码:记下手机号并切到设置页
            onForgotPassword = { phone ->
                passwordLoginPhone = phone
                step = LoginStep.SET_PASSWORD
            },
        )

        // SET_PASSWORD is only entered through onForgotPassword, which stores the phone first, so
        // the phone is not the initial empty string here.
        LoginStep.SET_PASSWORD -> SetPasswordScreen(
            viewModel = setPasswordViewModel,
            initialPhone = passwordLoginPhone,
            onBack = { step = LoginStep.PHONE_PASSWORD },
        )
    }
}

/** LoginStep 按枚举名存取的 Saver。 */
private val LoginStepSaver = Saver<LoginStep, String>(
    save = { it.name },
    restore = { LoginStep.valueOf(it) },
)
