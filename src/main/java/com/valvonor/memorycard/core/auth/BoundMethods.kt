package com.valvonor.memorycard.core.auth

/** 账号已绑定的登录方式（"phone" / "wechat"）；[complete] 为 true 时 [known] 即全集，否则只是乐观缓存。 */
data class BoundMethods(
    val known: Set<String> = emptySet(),
    val complete: Boolean = false,
)
