/*
 * Coordinates login, session storage and authenticated server calls, and turns client exceptions
 * into typed result values. The four server-backed login methods do the same steps on success:
 * save the returned session, mark the login method as bound, set the state to logged in, and emit
 * one login event. Authenticated calls go through withAccessToken or withRefreshRetry. These run
 * the call with the stored access token and, on an unauthorized error, refresh once under a shared
 * mutex and retry. A refresh the server rejects only sets needsReauth; a later
 * enforceSessionExpiry or restore marks the session expired, clears it and sets the state to
 * logged out. The placeholder session from devLogin is recognised by its token, and
 * withAccessToken, bind, fetchServerIdentity, revokeOtherSessions and deleteRemoteAndSession then
 * skip the server.
 */
package com.valvonor.memorycard.core.auth

import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** AuthRepository 默认实现。编排 微信/验证码登录客户端 ↔ 会话存储 ↔ 同步接口：
 *  登录向服务端交换令牌并保存会话；业务调用经 [withRefreshRetry] 自动刷新重试。
 *  受保护的服务端调用经 [withAccessToken] 取得访问令牌。 */
class DefaultAuthRepository(
    private val wechat: WeChatAuthClient,
    private val auth: AuthClient,
    private val sync: SyncApiClient,
    private val session: SessionStore,
) : AuthRepository {

    /**
     * Starts as Restoring until restore() runs. Every later transition is a direct assignment, so
     * the last writer wins.
     */
    private val _state = MutableStateFlow<AuthState>(AuthState.Restoring)
    override val authState: StateFlow<AuthState> = _state.asStateFlow()

    // 登录成功即广播。
    // extraBufferCapacity=1：发射不阻塞。
    private val _loginEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Only the server-backed logins emit here; devLogin does not.
     */
    override val loginEvents: SharedFlow<Unit> = _loginEvents.asSharedFlow()

    // 串行化 access 刷新（refresh 单飞）：并发 401 只触发一次 auth.refresh，其余等待后复用新令牌。
    private val refreshMutex = Mutex()


    /**
     * The order matters. enforceSessionExpiry runs first, so a session already flagged needsReauth
     * is cleared before the presence check, and the state ends LoggedOut instead of LoggedIn.
     */
    override suspend fun restore() {
        // 先处理已被服务端拒绝刷新的会话（needsReauth → 清会话）
        enforceSessionExpiry()
        // 是否有会话（有则已登录，访问令牌过期由 withRefreshRetry 自动续）
        if (session.observeSession().first() != null) {
            _state.value = AuthState.LoggedIn(needsReauth = false)
        } else {
            _state.value = AuthState.LoggedOut
        }
    }

    override suspend fun enforceSessionExpiry() {
        // 已无本地会话（未登录/已登出）则谈不上"过期"，不触发横幅
        if (session.observeSession().first() == null) return
        // refresh 已被服务端明确拒绝 → 会话失效：标记过期、清会话、置未登录。
        if (session.observeNeedsReauth().first()) {
            session.setSessionExpired(true)
            session.clearSession()
            // When needsReauth is false nothing changes, so a LoggedIn(needsReauth = true) set
            // after a refresh rejection stays until this runs with the flag set.
            _state.value = AuthState.LoggedOut
        }
    }

    override fun observeSessionExpired(): Flow<Boolean> = session.observeSessionExpired()

    override fun observeOwnerBindConflict(): Flow<Boolean> = session.observeOwnerBindConflict()

    override fun observeBoundMethods(): Flow<BoundMethods> = session.observeBoundMethods()

    // 开发免登：写占位会话（accessToken 为本地哨兵，withAccessToken 识别后走离线路径，不
    // 触云），状态置已登录。
    override suspend fun devLogin() {
        // Both tokens are the sentinel, and isOfflineDevSession checks only the access token. No
        // bound method is merged and no login event is emitted.
        session.saveSession(AuthSession(DEV_SESSION_TOKEN, DEV_SESSION_TOKEN))
        _state.value = AuthState.LoggedIn(needsReauth = false)
    }

    // ---- 微信登录 ----

    override suspend fun loginWithWeChat(): LoginResult {
        try {
            if (!wechat.isInstalled()) return LoginResult.NotInstalled
            return when (val res = wechat.authorize()) {
                is WeChatAuthResult.Code -> {
                    // exchangeWeChatCode 抛异常 → 落入外层 catch（用户可重试）；
                    // 成功才保存会话并置登录态 + 广播登录事件
                    val session = auth.exchangeWeChatCode(res.code)
                    // `this.` is needed because the local val named session shadows the store
                    // property.
                    this.session.saveSession(session)
                    // 微信登录成功即视为持有微信方式
                    this.session.mergeBoundMethod(METHOD_WECHAT)
                    _state.value = AuthState.LoggedIn(needsReauth = false)
                    // The flow has no replay, so if no collector is active the event is dropped
                    // instead of being kept for later.
                    _loginEvents.emit(Unit)
                    LoginResult.Success
                }
                WeChatAuthResult.Cancelled -> LoginResult.Cancelled
                // authorize can still report NotInstalled after isInstalled passed; both cases
                // give the same result.
                WeChatAuthResult.NotInstalled -> LoginResult.NotInstalled
                is WeChatAuthResult.Failed -> LoginResult.Failed(res.errCode)
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch, so coroutine cancellation propagates instead of
            // becoming a Failed result. The other functions follow the same pattern.
            throw e
        } catch (e: Exception) {
            Log.w("AuthRepository", "微信登录失败", e)
            // Int.MIN_VALUE：非微信返回的失败（网络/服务端等异常），与真实 errCode 区分
            return LoginResult.Failed(errCode = Int.MIN_VALUE)
        }
    }

    // ---- 手机号登录 ----

    override suspend fun sendSmsCode(phone: String, captchaId: String?, captchaAnswer: String?): SmsSendResult = try {
        // 回传图形验证码；不需要时两参数均为 null。
        auth.sendSmsCode(phone, captchaId, captchaAnswer)
        // The send returns nothing on success, so the result depends only on which exception, if
        // any, is thrown.
        SmsSendResult.Sent
    } catch (e: CaptchaRequiredException) {
        // 须带回图形验证码答案重试发送。
        SmsSendResult.CaptchaRequired(e.captchaId, e.image)
    } catch (e: SmsRateLimitedException) {
        // 显式分支（无 else，加新原因即【编译错误】，见 [SmsLimitReason]）。
        when (e.reason) {
            SmsLimitReason.TOO_FREQUENT -> SmsSendResult.TooFrequent
            SmsLimitReason.DAILY_LIMIT -> SmsSendResult.DailyLimit
            // UNKNOWN reaches the caller the same as TOO_FREQUENT.
            SmsLimitReason.UNKNOWN -> SmsSendResult.TooFrequent
        }
    } catch (_: PhoneInvalidException) {
        SmsSendResult.PhoneInvalid
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("AuthRepository", "发送验证码失败", e)
        SmsSendResult.Failed
    }

    override suspend fun loginWithPhone(phone: String, code: String): PhoneLoginResult = try {
        val session = auth.exchangePhoneCode(phone, code)
        this.session.saveSession(session)
        // 手机号登录成功即视为持有手机号方式
        this.session.mergeBoundMethod(METHOD_PHONE)
        _state.value = AuthState.LoggedIn(needsReauth = false)
        _loginEvents.emit(Unit)
        PhoneLoginResult.Success
    } catch (_: InvalidSmsCodeException) {
        PhoneLoginResult.WrongCode
    } catch (_: PhoneInvalidException) {
        PhoneLoginResult.PhoneInvalid
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("AuthRepository", "手机号登录失败", e)
        PhoneLoginResult.Failed
    }

    override fun observeAccountCredentials(): Flow<AccountCredentials> =
        session.observeAccountCredentials()

    /**
     * Unlike phone-code login, this also maps SmsRateLimitedException to RateLimited and
     * TooManyAttemptsException to its own result.
     */
    override suspend fun loginWithPassword(phone: String, password: String): PasswordLoginResult = try {
        val session = auth.loginWithPassword(phone, password)
        this.session.saveSession(session)
        // 账密登录成功即视为持有手机号方式
        this.session.mergeBoundMethod(METHOD_PHONE)
        // 密码登录成功即该账号已有密码；写回本地，供主页决定「设置密码」入口显隐
        this.session.setHasPassword(true)
        _state.value = AuthState.LoggedIn(needsReauth = false)
        _loginEvents.emit(Unit)
        PasswordLoginResult.Success
    } catch (_: InvalidCredentialsException) {
        PasswordLoginResult.WrongCredentials
    } catch (_: TooManyAttemptsException) {
        PasswordLoginResult.TooManyAttempts
    } catch (_: PhoneInvalidException) {
        PasswordLoginResult.PhoneInvalid
    } catch (_: SmsRateLimitedException) {
        PasswordLoginResult.RateLimited
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("AuthRepository", "密码登录失败", e)
        PasswordLoginResult.Failed
    }

    // 未登录重置密码：服务端重置密码并颁发会话，因此与登录同构——成功即存会话、标记
    // 手机号方式与已设密码、置已登录、广播 loginEvents。
    override suspend fun resetPasswordAndLogin(phone: String, code: String, newPassword: String): SetPasswordResult = try {
        // Calls setPassword without a token and stores the session it returns.
        val session = auth.setPassword(phone, code, newPassword)
        this.session.saveSession(session)
        // 重置密码并登录成功即颁发新会话 → 视为持有手机号方式，并记住已设密码
        this.session.mergeBoundMethod(METHOD_PHONE)
        this.session.setHasPassword(true)
        _state.value = AuthState.LoggedIn(needsReauth = false)
        _loginEvents.emit(Unit)
        SetPasswordResult.Success
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Shares the exception mapping with setPasswordForCurrentAccount, so both report the same
        // typed errors.
        setPasswordFailure(e)
    }

    // 已登录会话给当前账号设/重置密码：不存会话、不广播登录、不改登录态（沿用现有 access token
    // 经 withAccessToken 续期），仅在成功后把 hasPassword 置 true。错误经 setPasswordFailure 映射。
    override suspend fun setPasswordForCurrentAccount(phone: String, code: String, newPassword: String): SetPasswordResult {
        return try {
            // withAccessToken returns null only for the dev placeholder or when no session is
            // stored. The early return skips setHasPassword, and the call's own return value is
            // not used.
            withAccessToken { token -> auth.setPassword(phone, code, newPassword, token) }
                ?: return SetPasswordResult.Failed // 无会话或开发免登占位会话
            session.setHasPassword(true)
            SetPasswordResult.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setPasswordFailure(e)
        }
    }

    /**
     * Only unrecognised exceptions are logged. For example, an UnauthorizedException rethrown
     * after a rejected refresh lands in else and becomes Failed.
     */
    private fun setPasswordFailure(e: Exception): SetPasswordResult = when (e) {
        is InvalidSmsCodeException -> SetPasswordResult.WrongCode
        is PasswordInvalidException -> SetPasswordResult.PasswordInvalid
        is PhoneInvalidException -> SetPasswordResult.PhoneInvalid
        is AccountMismatchException -> SetPasswordResult.AccountMismatch
        is SmsRateLimitedException -> SetPasswordResult.RateLimited
        else -> {
            Log.w("AuthRepository", "设置密码失败", e)
            SetPasswordResult.Failed
        }
    }

    /**
     * The dev check runs before the session check, and each reads the store separately.
     */
    override suspend fun revokeOtherSessions(): RevokeSessionsResult {
        if (isOfflineDevSession()) return RevokeSessionsResult.Failed
        if (session.observeSession().first() == null) return RevokeSessionsResult.Failed
        try {
            // 持 refreshMutex 串行化（与 withRefreshRetry 的刷新同锁），锁内经
            // callLockedWithRefreshRetry 调用；成功后写回服务端返回的整份新会话。
            refreshMutex.withLock {
                // Because refreshMutex is held, a concurrent withRefreshRetry cannot rotate the
                // refresh token between the session read and the revoke. The returned session then
                // replaces both tokens.
                val newSession = callLockedWithRefreshRetry { s ->
                    auth.revokeAllSessions(s.accessToken, s.refreshToken)
                }
                session.saveSession(newSession)
            }
            return RevokeSessionsResult.Success
        } catch (_: UnauthorizedException) {
            // 无可用凭证 → 无法证明已踢下线，按失败提示
            return RevokeSessionsResult.Failed
        } catch (_: IOException) {
            // IOException is caught before the generic Exception, so network errors get their own
            // result.
            return RevokeSessionsResult.Network
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("AuthRepository", "退出其它设备失败", e)
            return RevokeSessionsResult.Failed
        }
    }

    // 在 [refreshMutex] 内执行「读会话 → 调用 → 401 则 refresh → 重试一次」；调用方须已
    // 持锁。内联 refresh（而非走 [withRefreshRetry]，其自带加锁，Mutex 不可重入会死锁），
    // 并保留类型化 [UnauthorizedException] 供上层映射。
    private suspend fun <T> callLockedWithRefreshRetry(call: suspend (AuthSession) -> T): T {
        // The session is read here rather than passed in, so the call uses whatever tokens are
        // current once the lock is held.
        val s = session.observeSession().first() ?: throw UnauthorizedException()
        return try {
            call(s)
        } catch (e: UnauthorizedException) {
            // Only RefreshRejectedException is handled. Any other refresh error, or a second 401
            // from the retried call, propagates unchanged without setting needsReauth.
            val refreshed = try {
                auth.refresh(s.refreshToken)
            } catch (_: RefreshRejectedException) {
                _state.value = AuthState.LoggedIn(needsReauth = true)
                session.setNeedsReauth(true)
                // Rethrows the original 401, not the rejection, so revokeOtherSessions maps it to
                // Failed.
                throw e
            }
            // Saved before the retry, so the rotated tokens persist even if the retry fails.
            session.saveSession(refreshed)
            call(refreshed)
        }
    }

    /**
     * runBind hands the lambda to withAccessToken, so the token may be a freshly refreshed one.
     */
    override suspend fun bindPhone(phone: String, code: String): BindMethodOutcome = runBind(METHOD_PHONE) { token ->
        sync.bindPhone(token, phone, code)
    }

    override suspend fun bindWeChat(): BindMethodOutcome {
        // Unlike loginWithWeChat, no try/catch wraps isInstalled and authorize here, so their
        // exceptions reach the caller. Only the bind call inside runBind is mapped.
        if (!wechat.isInstalled()) return BindMethodOutcome.WeChatMissing
        return when (val res = wechat.authorize()) {
            is WeChatAuthResult.Code -> runBind(METHOD_WECHAT) { token ->
                sync.bindWeChat(token, res.code)
            }
            WeChatAuthResult.Cancelled -> BindMethodOutcome.Cancelled
            WeChatAuthResult.NotInstalled -> BindMethodOutcome.WeChatMissing
            is WeChatAuthResult.Failed -> BindMethodOutcome.Failed
        }
    }

    /** 绑定方式共用收口（验证码/微信）：成功合并本地已绑定方式；
     *  把数据层异常映射为类型化 [BindMethodOutcome]，冲突绝不映射为成功。 */
    private suspend fun runBind(method: String, call: suspend (String) -> BindMethodResult): BindMethodOutcome = try {
        // A null result comes only from withAccessToken's two guards. A Conflict leaves the local
        // bound methods unchanged.
        when (val res = withAccessToken(call)) {
            BindMethodResult.Bound -> {
                session.mergeBoundMethod(method)
                BindMethodOutcome.Bound
            }
            is BindMethodResult.Conflict -> BindMethodOutcome.Conflict
            null -> BindMethodOutcome.Failed // 无会话或开发免登占位会话
        }
    } catch (_: InvalidSmsCodeException) {
        BindMethodOutcome.WrongCode
    } catch (_: PhoneInvalidException) {
        BindMethodOutcome.PhoneInvalid
    } catch (_: WeChatRejectedException) {
        BindMethodOutcome.WeChatRejected
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 其它异常（限流/网络/服务端等）统一降级为失败
        Log.w("AuthRepository", "绑定登录方式失败", e)
        BindMethodOutcome.Failed
    }

    /**
     * Goes through fetchServerIdentity, so it also writes the identities and credential facts to
     * the session store.
     */
    override suspend fun fetchServerOwnerId(): String? = fetchServerIdentity().ownerId

    /**
     * Calls withRefreshRetry directly, so with no stored session this throws UnauthorizedException
     * instead of returning a placeholder. The also block also runs for the dev placeholder, whose
     * empty identities list overwrites local bound methods with an empty, complete set.
     */
    override suspend fun fetchServerIdentity(): ServerIdentity =
        if (isOfflineDevSession()) {
            // 开发免登占位会话：不触云，返回无主占位。
            ServerIdentity(accountId = "", ownerId = "", phoneMasked = null, identities = emptyList())
        } else {
            withRefreshRetry { token -> sync.fetchIdentity(token) }
        }.also { id ->
            // 把服务端身份事实落本地会话，仅响应真带出的字段才覆盖：identities 存在即整体覆盖；
            // hasPassword 为 null 时不动本地凭据事实。
            id.identities?.let { session.setBoundMethods(it.toSet(), complete = true) }
            id.hasPassword?.let { session.setAccountCredentials(it, id.phoneMasked) }
        }

    /**
     * The outcome goes to the store and nothing is returned. Bound and Conflict both clear the
     * pending owner id. Network and auth failures store it for retryPendingBind, and any other
     * exception leaves it untouched.
     */
    override suspend fun bind(ownerId: String) {
        if (isOfflineDevSession()) return
        try {
            when (val r = withRefreshRetry { token -> sync.bind(token, ownerId) }) {
                BindResult.Bound -> {
                    session.setPendingBind(null)
                    session.setOwnerBindConflict(false)
                }
                is BindResult.Conflict -> {
                    Log.w("AuthRepository", "bind conflict: server=${r.currentOwnerId} local=$ownerId")
                    session.setPendingBind(null) // 冲突不重试，标记冲突
                    session.setOwnerBindConflict(true)
                }
            }
        } catch (_: IOException) {
            session.setPendingBind(ownerId) // 网络：暂存下次重试
        } catch (_: UnauthorizedException) {
            session.setPendingBind(ownerId) // 未授权：同样暂存，下次重试
        }
        // 其他异常不捕获，向上抛出
    }

    override suspend fun retryPendingBind() {
        // Calls bind again, which stores the id again on another network or 401 failure. A pending
        // bind therefore lasts until the server answers Bound or Conflict.
        session.pendingBind()?.let { bind(it) }
    }

    override suspend fun setPendingBackfill(ownerId: String) {
        session.setPendingBackfill(ownerId)
    }

    override suspend fun consumePendingBackfill(): String? = session.consumePendingBackfill()

    override suspend fun logout() {
        // Clears the session locally, with no server call and without setting the expired flag.
        session.clearSession()
        _state.value = AuthState.LoggedOut
    }

    override suspend fun deleteRemoteAndSession() {
        // 开发免登占位不触云（无真实账号可删）；真实会话先删服务端账号
        if (!isOfflineDevSession()) {
            // The result is not checked. With the dev case excluded, null here only means no
            // session was stored, and the local clear still runs. An exception from deleteAccount
            // propagates and skips the local clear.
            withAccessToken { token -> sync.deleteAccount(token) }
        }
        session.clearSession()
        _state.value = AuthState.LoggedOut
    }

    override suspend fun <T> withAccessToken(call: suspend (accessToken: String) -> T): T? {
        // The dev check comes first, so the sentinel token never reaches withRefreshRetry and is
        // never sent to refresh.
        if (isOfflineDevSession()) return null
        session.observeSession().first() ?: return null
        return withRefreshRetry(call)
    }

    /** 带自动刷新重试：401 → auth.refresh → 存储 → 用新 accessToken 重试一次；刷新被服务端拒绝
     *  则置 needsReauth 并重抛原 401。单飞：[refreshMutex] 串行化刷新；持锁后重读会话，若刷新令牌
     *  已被他人换新则直接复用新会话重试，未变才自己 refresh。 */
    private suspend fun <T> withRefreshRetry(call: suspend (String) -> T): T {
        // The refresh token captured here is the baseline used later to detect rotation by another
        // caller.
        val current = session.observeSession().first() ?: throw UnauthorizedException()
        return try {
            call(current.accessToken)
        } catch (expired: UnauthorizedException) {
            // Example: two calls both get a 401 while holding refresh token R1. The first takes
            // the lock, sees R1 unchanged, refreshes to R2 and saves it. The second then takes the
            // lock, reads R2, which differs from R1, and reuses it without a second refresh.
            val refreshed = refreshMutex.withLock {
                // 持锁期间会话已不在 → 重抛原 401
                val latest = session.observeSession().first() ?: throw expired
                if (latest.refreshToken != current.refreshToken) {
                    // 刷新令牌已被他人旋转 → 直接复用，不再刷新
                    latest
                } else {
                    val fresh = try {
                        auth.refresh(current.refreshToken)
                    } catch (_: RefreshRejectedException) {
                        // refresh 明确被拒：不直接登出，置 needsReauth=true，
                        // 由 enforceSessionExpiry 清会话并显示过期横幅。
                        _state.value = AuthState.LoggedIn(needsReauth = true)
                        session.setNeedsReauth(true)
                        throw expired
                    } catch (e: CancellationException) {
                        throw e // 协程取消上抛，不走兜底
                    } catch (e: Exception) {
                        // 网络等瞬时失败：刷新令牌未必坏，不标记过期，原样上抛
                        Log.w("AuthRepository", "refresh 失败但非服务端拒绝，不标记过期", e)
                        throw e
                    }
                    // Saved inside the lock, so the next waiter reads the rotated refresh token.
                    session.saveSession(fresh)
                    fresh
                }
            }
            // The retry runs outside the lock. A second 401 here propagates without another
            // refresh.
            call(refreshed.accessToken)
        }
    }

    /** 当前会话是否为开发免登占位（本地哨兵令牌，绝不上云）。 */
    private suspend fun isOfflineDevSession(): Boolean =
        session.observeSession().first()?.accessToken == DEV_SESSION_TOKEN

    /**
     * These method strings are what the login paths and runBind merge locally, while
     * fetchServerIdentity stores identities exactly as the server returns them.
     */
    private companion object {
        /** 方式标识：合并进 boundMethods。 */
        const val METHOD_PHONE = "phone"
        const val METHOD_WECHAT = "wechat"
        /** 开发免登占位会话令牌：识别后不触云。 */
        const val DEV_SESSION_TOKEN = "dev-local-session"
    }
}
