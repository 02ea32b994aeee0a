package com.valvonor.memorycard.core.auth

/** 当前账号的凭据概况；[hasPassword] 为 null 表示未知。 */
data class AccountCredentials(
    val hasPassword: Boolean? = null,
    val phoneMasked: String? = null,
)
