package com.valvonor.memorycard.core.auth

/** 服务端颁发的一对令牌：access 用于调用，refresh 用于换新。 */
data class AuthSession(
    val accessToken: String,
    val refreshToken: String,
)
