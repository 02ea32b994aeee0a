/*
 * Decides whether WeChat login is offered; injected instances take LOGIN_ENABLED, while the
 * primary constructor accepts any value.
 */
package com.valvonor.memorycard.core.auth

import javax.inject.Inject

/**
 * 微信登录入口的可用性开关。
 *
 * 注入时取 [LOGIN_ENABLED]，当前为 false，即微信登录关闭。
 */
class WeChatAvailability(val loginEnabled: Boolean) {
    @Inject
    constructor() : this(LOGIN_ENABLED)

    companion object {
        const val LOGIN_ENABLED: Boolean = false
    }
}
