package com.valvonor.memorycard.feature.login

import com.valvonor.memorycard.core.auth.PhoneFormat

/**
 * 密码登录表单状态。
 */
data class PasswordLoginUiState(
    val phone: String = "",
    val password: String = "",
    val loggingIn: Boolean = false,
    val message: String? = null,
) {
    /** 手机号格式合法 + 密码非空 + 不在提交中——三者同真才可提交。 */
    val canSubmit: Boolean
        get() = PhoneFormat.looksValid(phone) && password.isNotEmpty() && !loggingIn
}
