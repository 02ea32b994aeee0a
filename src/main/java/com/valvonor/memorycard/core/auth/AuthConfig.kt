package com.valvonor.memorycard.core.auth

/** 登录所需配置。 */
data class AuthConfig(val wechatAppId: String, val baseUrl: String)
