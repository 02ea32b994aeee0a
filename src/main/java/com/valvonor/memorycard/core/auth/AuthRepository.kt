/*
 * Contract for the auth layer. Session and account facts are exposed as flows: authState as a
 * StateFlow, loginEvents as a SharedFlow, and the rest through Flow observers. Every login,
 * binding, password, session and logout action is a suspend call. The login, binding, password and
 * revoke calls return dedicated result types such as LoginResult, BindMethodOutcome and
 * SetPasswordResult.
 */
package com.valvonor.memorycard.core.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {
    val authState: StateFlow<AuthState>
    fun observeOwnerBindConflict(): Flow<Boolean>
    /** 已绑定的登录方式（微信 / 手机号）。 */
    fun observeBoundMethods(): Flow<BoundMethods>

    suspend fun restore()
    suspend fun loginWithWeChat(): LoginResult
    /** 调试登录入口。 */
    suspend fun devLogin()
    /** 获取手机验证码。 */
    suspend fun sendSmsCode(phone: String, captchaId: String? = null, captchaAnswer: String? = null): SmsSendResult
    /** 手机号验证码登录。 */
    suspend fun loginWithPhone(phone: String, code: String): PhoneLoginResult

    // --- 用户态 ---
    /** 给当前账号加登录手机。 */
    suspend fun bindPhone(phone: String, code: String): BindMethodOutcome
    /** 给当前账号加登录微信。 */
    suspend fun bindWeChat(): BindMethodOutcome
    /** 设/改当前账号密码（需短信码）。 */
    suspend fun setPasswordForCurrentAccount(phone: String, code: String, newPassword: String): SetPasswordResult
    /** 手机号 + 密码登录。 */
    suspend fun loginWithPassword(phone: String, password: String): PasswordLoginResult
    /** 忘记密码：短信码 → 直接设新密码并登录。 */
    suspend fun resetPasswordAndLogin(phone: String, code: String, newPassword: String): SetPasswordResult
    /** 踢掉其他设备会话。 */
    suspend fun revokeOtherSessions(): RevokeSessionsResult
    /** 当前账号的手机/密码概况。 */
    fun observeAccountCredentials(): Flow<AccountCredentials>

    /**
     * Generic over the caller's result type; the T? return lets an implementation yield null
     * instead of the value from call.
     */
    suspend fun <T> withAccessToken(call: suspend (String) -> T): T?
    suspend fun bind(ownerId: String)
    /**
     * Paired with consumePendingBackfill, which hands back an owner id as a nullable String.
     */
    suspend fun setPendingBackfill(ownerId: String)
    suspend fun consumePendingBackfill(): String?
    /** 强制会话过期：清本地会话、回到登录态。 */
    suspend fun enforceSessionExpiry()
    /** 登录成功事件流。 */
    val loginEvents: SharedFlow<Unit>
    /** 会话是否已过期。 */
    fun observeSessionExpired(): Flow<Boolean>
    /** 服务端当前 owner（用户身份）。 */
    suspend fun fetchServerOwnerId(): String?
    /** 服务端身份信息。 */
    suspend fun fetchServerIdentity(): ServerIdentity
    /** 重试待完成的 owner 绑定。 */
    suspend fun retryPendingBind()
    /** 删除远端数据并清本地会话。 */
    suspend fun deleteRemoteAndSession()
    suspend fun logout()
}
