package com.valvonor.memorycard.core.auth

/** 服务端身份——展示与 API ownerId。
 * 身份条件字段（identities/hasPassword/phoneMasked）可空：未返回时为 null——
 * 不可把“无信息”静默当成“未绑定”。 */
data class ServerIdentity(
    val accountId: String,
    val ownerId: String?,
    val identities: List<String>? = null,
    val hasPassword: Boolean? = null,
    val phoneMasked: String? = null,
)
