package com.valvonor.memorycard.feature.login

/** 登录的 UI 状态。 */
data class LoginUiState(
    val agreed: Boolean = false,
    val weChatEnabled: Boolean = true,
    val loading: Boolean = false,
    val message: String? = null,
    val sessionExpired: Boolean = false,
)
