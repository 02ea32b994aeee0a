/*
 * Drives the signed-in account settings screen: binding a phone number or WeChat, setting or
 * changing a password through an SMS code, revoking other sessions, signing out and deleting the
 * account. Each flow exposes a read-only StateFlow backed by a private MutableStateFlow. Input
 * handlers update that state, and coroutines launched in viewModelScope write results back after
 * calling AuthRepository. The bind, password and revoke flows share one counter, bindEpoch. Every
 * async call captures it, and startBindSession bumps it and cancels the send and countdown jobs,
 * so late results from a flow that was closed or replaced are dropped. Sending an SMS may return a
 * captcha prompt; the user answers it to resend, and a sent or throttled request starts the resend
 * countdown.
 */
package com.valvonor.memorycard.feature.settings.account

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AccountCredentials
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.BindMethodOutcome
import com.valvonor.memorycard.core.auth.BoundMethods
import com.valvonor.memorycard.core.auth.CAPTCHA_LENGTH
import com.valvonor.memorycard.core.auth.CODE_LENGTH
import com.valvonor.memorycard.core.auth.CaptchaPrompt
import com.valvonor.memorycard.core.auth.PasswordRule
import com.valvonor.memorycard.core.auth.PhoneFormat
import com.valvonor.memorycard.core.auth.RevokeSessionsResult
import com.valvonor.memorycard.core.auth.SetPasswordResult
import com.valvonor.memorycard.core.auth.SmsSendResult
import com.valvonor.memorycard.core.auth.WeChatAvailability
import com.valvonor.memorycard.core.data.AccountEraser
import com.valvonor.memorycard.core.data.ConsentPrefs
import com.valvonor.memorycard.core.sync.SyncPrefs
import com.valvonor.memorycard.feature.settings.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 账号设置 ViewModel —— 持有「登录状态下用户主动触发」的账号动作：
 * 绑定手机号/微信、设置或修改密码、吊销其他设备、退出登录与删除账号。
 */
@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    internal val eraser: AccountEraser,
    internal val syncPrefs: SyncPrefs,
    internal val consentPrefs: ConsentPrefs,
    internal val diagnostics: DiagnosticsResidueCleaner,
    weChatAvailability: WeChatAvailability,
) : ViewModel() {

    /** 微信登录/绑定是否可用。 */
    val weChatEnabled: Boolean = weChatAvailability.loginEnabled

    /**
     * 是否需要重新登录 —— 用于在账号设置页提示。
     * 仅已登录且其 needsReauth 为 true 时为 true。
     */
    val needsReauth: StateFlow<Boolean> = NeedsReauthFlow(authRepository.authState)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * 当前绑定到账号的登录方式，驱动 UI。
     *
     * 进入页时会主动刷新一次（[refreshBoundMethods]）。
     */
    val bound: StateFlow<BoundMethods> = authRepository.observeBoundMethods()
        .stateIn(viewModelScope, SharingStarted.Eagerly, BoundMethods())

    /** 绑定 sheet 的状态。 */
    data class BindSheetState(
        val stage: BindStage = BindStage.HIDDEN,
        val method: LoginMethod = LoginMethod.PHONE,
        /** 是否在替换已有绑定。 */
        val replacing: Boolean = false,
        val phone: String = "",
        val code: String = "",
        val countdown: Int = 0,
        val sending: Boolean = false,
        val submitting: Boolean = false,
        @StringRes val messageRes: Int? = null,
        val captchaPrompt: CaptchaPrompt? = null,
    ) {
        // The sheet counts as closed only in HIDDEN. The WeChat path can still carry method,
        // submitting and messageRes while HIDDEN, because that bind runs without showing the
        // sheet.
        val closed: Boolean get() = stage == BindStage.HIDDEN

        /** 号码格式有效 + 倒计时结束 + 不在发送中。 */
        val canSend: Boolean get() = PhoneFormat.looksValid(phone) && countdown == 0 && !sending

        /** 号码格式有效 + 验证码 6 位 + 不在提交中。 */
        val canSubmit: Boolean get() = PhoneFormat.looksValid(phone) && code.length == CODE_LENGTH && !submitting
    }

    /**
     * CONFIRM_REPLACE is entered only when needsReplaceConfirm returns true. INPUT is used only by
     * the phone flow; WeChat goes from confirmation straight back to HIDDEN and starts the bind.
     */
    enum class BindStage { HIDDEN, CONFIRM_REPLACE, INPUT }

    /** 绑定 sheet 的当前状态 —— 决定显示哪一步骤、是否在 IO。 */
    private val _bindState = MutableStateFlow(BindSheetState())
    /**
     * The UI observes this read-only view; all writes go through _bindState inside this class.
     */
    val bindState: StateFlow<BindSheetState> = _bindState.asStateFlow()

    /** 会话代号：每开始一轮会话递增，旧会话的 IO 结果据此丢弃。 */
    private var bindEpoch: Int = 0

    /**
     * This runs once per ViewModel instance. The result reaches the UI indirectly through the
     * bound flow, not through a return value.
     */
    init {
        // 进入页时主动拉一次身份，刷新绑定方式。
        viewModelScope.launch { refreshBoundMethods() }
    }

    /**
     * runCatching swallows any exception from the fetch, so a failed refresh leaves bound at its
     * last value. Callers in init and applyBindOutcome never see an error from it.
     */
    private suspend fun refreshBoundMethods() {
        // 失败时忽略，不抛出。
        runCatching { authRepository.fetchServerIdentity() }
    }

    /** 是否需要二次确认去替换这条绑定（当前已绑定或绑定状态未知）。 */
    private fun needsReplaceConfirm(method: LoginMethod): Boolean = bound.value.boundState(method) != false

    /** 点「绑定手机号」入口：未绑 → 直接进手机号输入；已绑 → 先二次确认。 */
    fun openBindPhone() = openMethod(LoginMethod.PHONE)

    /** 点「绑定微信」入口（同上）。 */
    fun bindWeChat() = openMethod(LoginMethod.WECHAT)

    /**
     * Every entry point starts a fresh session before touching state, so a send or submit still in
     * flight from an earlier sheet cannot write into the new one.
     */
    private fun openMethod(method: LoginMethod) {
        // When WeChat is disabled the tap is ignored entirely: no epoch bump and no state change.
        if (method == LoginMethod.WECHAT && !weChatEnabled) return
        startBindSession() // 新会话不可被上一轮 IO 复活
        // needsReplaceConfirm treats anything except an explicit false from boundState as "already
        // bound". A method whose state is not yet known therefore also asks for confirmation
        // first.
        if (needsReplaceConfirm(method)) {
            _bindState.value = BindSheetState(stage = BindStage.CONFIRM_REPLACE, method = method, replacing = true)
        } else if (method == LoginMethod.PHONE) {
            // The whole state is replaced, not copied, so phone, code, countdown and messages from
            // a previous session are all cleared.
            _bindState.value = BindSheetState(stage = BindStage.INPUT, method = LoginMethod.PHONE)
        } else {
            // 未绑微信：sheet 保持隐藏，直接发起绑定。
            _bindState.value = BindSheetState(method = LoginMethod.WECHAT)
            // The sheet stays HIDDEN here. Feedback such as a conflict message still lands in
            // _bindState.messageRes through applyBindOutcome.
            runBindWeChat()
        }
    }

    /** 二次确认：confirm 后续步骤。 */
    fun confirmReplace() {
        val cur = _bindState.value
        // This guards against a stale or double tap after the sheet has already moved on. Only the
        // confirmation step may advance.
        if (cur.stage != BindStage.CONFIRM_REPLACE) return
        when (cur.method) {
            // The INPUT stage keeps method and replacing from the confirm state and clears only
            // the message.
            LoginMethod.PHONE -> _bindState.value = cur.copy(stage = BindStage.INPUT, messageRes = null)
            // 微信绑定：sheet 隐藏后发起绑定。
            LoginMethod.WECHAT -> {
                // The stage is set to HIDDEN before runBindWeChat so the confirmation sheet is
                // gone while the external WeChat flow runs.
                _bindState.value = cur.copy(stage = BindStage.HIDDEN, messageRes = null)
                runBindWeChat()
            }
        }
    }

    /** 关闭绑定 sheet（取消/收尾）。 */
    fun closeBindSheet() {
        // Bumping the epoch makes any pending send, submit or revoke result for the old session
        // drop itself when it returns.
        startBindSession()
        // The reset also zeroes countdown. A fresh sheet can therefore send immediately, even if
        // the previous one was mid-cooldown.
        _bindState.value = BindSheetState()
    }

    /** 开始新会话：递增会话代号并取消发码与倒计时任务。 */
    private fun startBindSession() {
        // This counter is shared by the bind, password and revoke flows. Starting any one of them
        // invalidates in-flight results of the others.
        bindEpoch++
        sendJob?.cancel()
        // The countdown job is cancelled here; otherwise it would keep ticking a countdown field
        // that the new state no longer owns.
        countdownJob?.cancel()
        // Password send and countdown jobs are cancelled too. bindJob, passwordJob and revokeJob
        // are not cancelled here; their results are dropped by the epoch check instead.
        passwordSendJob?.cancel()
        countdownPasswordJob?.cancel()
    }

    /** 手机号输入（仅数字，最多 11 位）。 */
    fun onBindPhoneChange(raw: String) {
        // For example, input "138-1234 5678x" becomes "13812345678". Non-digits are stripped
        // first, then the result is cut to 11 characters.
        _bindState.update {
            it.copy(
                phone = raw.filter { ch -> ch.isDigit() }.take(11),
                // 改了号码就清掉上轮提示。
                messageRes = null,
            )
        }
    }

    /** 验证码输入（数字，最多 6 位）。 */
    fun onBindCodeChange(raw: String) {
        // The code is capped at CODE_LENGTH. canSubmit requires exactly that length, so a partial
        // code keeps the submit button off.
        _bindState.update { it.copy(code = raw.filter { ch -> ch.isDigit() }.take(CODE_LENGTH), messageRes = null) }
    }

    private var sendJob: Job? = null
    private var countdownJob: Job? = null

    /** 发送 OTP（首次或重发）。 */
    fun onBindSendCode() {
        val st = _bindState.value
        // canSend already covers format, cooldown and the sending flag. The isActive check below
        // also blocks a second tap that arrives before the sending flag is observed.
        if (!st.canSend) return
        if (sendJob?.isActive == true) return
        // Passing null for both captcha fields asks the server for a plain send. A captcha reply
        // from the server then opens the prompt.
        runBindSend(captchaId = null, captchaAnswer = null)
    }

    /** 用户输入了 captcha 答案再点发送。 */
    fun onBindCaptchaSubmit() {
        val st = _bindState.value
        // The prompt exists only after a CaptchaRequired result. Without it there is nothing to
        // answer and the call returns.
        val cap = st.captchaPrompt ?: return
        if (!cap.canSubmit) return
        if (sendJob?.isActive == true) return
        // submitting on the prompt is cleared implicitly: every send outcome replaces
        // captchaPrompt with a new prompt or null.
        _bindState.update { it.copy(captchaPrompt = cap.copy(submitting = true)) }
        // The id and the typed answer go to the server together. If the server asks for a captcha
        // again, wrongAnswer becomes true because captchaAnswer is non-null.
        runBindSend(captchaId = cap.captchaId, captchaAnswer = cap.answer)
    }

    /** captcha 看不清 → 不带答案重新发码以换一张新图。 */
    fun onBindCaptchaRefresh() {
        val st = _bindState.value
        val cap = st.captchaPrompt ?: return
        // A refresh is refused while an answer is being checked, so two requests for the same
        // captcha cannot overlap.
        if (cap.submitting) return
        if (sendJob?.isActive == true) return
        // The typed answer is cleared because it belonged to the old image.
        _bindState.update { it.copy(captchaPrompt = cap.copy(submitting = true, answer = "")) }
        // The call is sent without an answer, so the new prompt that comes back has wrongAnswer =
        // false and no error is shown for a simple refresh.
        runBindSend(captchaId = null, captchaAnswer = null)
    }

    fun onBindCaptchaAnswerChange(raw: String) {
        _bindState.update {
            val cap = it.captchaPrompt
            // Input that arrives after the prompt was dismissed or replaced is dropped instead of
            // creating a prompt.
            if (cap == null) {
                it
            } else {
                it.copy(
                    captchaPrompt = cap.copy(
                        answer = raw.filter { ch -> ch.isDigit() }.take(CAPTCHA_LENGTH),
                    ),
                )
            }
        }
    }

    fun onBindCaptchaDismiss() {
        // Only the captcha prompt closes. Phone, code and the sheet stage stay as they were.
        _bindState.update { it.copy(captchaPrompt = null) }
    }

    /**
     * 发码提交 —— [captchaId]/[captchaAnswer] 非空时是题后重试；否则首次发送。
     * epoch 守卫：sheet 已切/关后 IO 返回不再写入。
     */
    private fun runBindSend(captchaId: String?, captchaAnswer: String?) {
        // The epoch is captured before any suspension. For example, ep = 3, the user closes the
        // sheet (epoch becomes 4), then the server replies: 3 != 4, so neither the result nor the
        // sending reset is applied.
        val ep = bindEpoch
        _bindState.update { it.copy(sending = true, messageRes = null) }
        // The phone is read after the update above, so the request uses the number shown when the
        // send started, even if the user edits it while the request is in flight.
        val phone = _bindState.value.phone
        sendJob = viewModelScope.launch {
            try {
                val result = authRepository.sendSmsCode(phone, captchaId, captchaAnswer)
                // Returning here still runs the finally block, which applies the same epoch check.
                if (ep != bindEpoch) return@launch
                when (result) {
                    SmsSendResult.Sent -> {
                        // The countdown starts before the message is set. Both write _bindState,
                        // and update merges them rather than one overwriting the other.
                        startCountdown()
                        _bindState.update { it.copy(messageRes = R.string.bind_msg_code_sent, captchaPrompt = null) }
                    }
                    is SmsSendResult.CaptchaRequired -> _bindState.update {
                        it.copy(
                            captchaPrompt = CaptchaPrompt(result.captchaId, result.image, wrongAnswer = captchaAnswer != null),
                            messageRes = null,
                        )
                    }
                    SmsSendResult.TooFrequent -> {
                        // A throttled send also starts the 60-second cooldown, so the send button
                        // stays disabled instead of letting the user hit the limit again at once.
                        startCountdown()
                        _bindState.update { it.copy(messageRes = R.string.bind_msg_too_frequent, captchaPrompt = null) }
                    }
                    // No countdown starts on the daily limit, so canSend becomes true again as
                    // soon as sending is cleared; the message is the only barrier.
                    SmsSendResult.DailyLimit -> _bindState.update { it.copy(messageRes = R.string.bind_msg_daily_limit, captchaPrompt = null) }
                    SmsSendResult.PhoneInvalid -> _bindState.update { it.copy(messageRes = R.string.bind_msg_phone_invalid, captchaPrompt = null) }
                    SmsSendResult.Failed -> _bindState.update { it.copy(messageRes = R.string.bind_msg_send_failed, captchaPrompt = null) }
                }
            } finally {
                // This runs on success, failure, exception and cancellation alike. The epoch check
                // keeps a stale job from editing a newer session's state.
                if (ep == bindEpoch) {
                    _bindState.update { it.copy(sending = false) }
                }
            }
        }
    }

    /** 提交绑定手机号（验证码 + 手机号）。 */
    fun onBindSubmit() {
        val st = _bindState.value
        // canSubmit checks the current phone and code. The st snapshot is what gets sent, even if
        // fields change while the call runs.
        if (!st.canSubmit) return
        if (bindInFlight()) return
        val ep = bindEpoch
        // The epoch paired with bindJob lets bindInFlight tell a submit in this session from one
        // left over from a closed session.
        bindJobEpoch = ep
        _bindState.update { it.copy(submitting = true, messageRes = null) }
        bindJob = viewModelScope.launch {
            // There is no try/finally here. submitting is cleared only through the outcome
            // branches in applyBindOutcome.
            val outcome = authRepository.bindPhone(st.phone, st.code)
            applyBindOutcome(outcome, LoginMethod.PHONE, ep)
        }
    }

    /** 发起微信绑定。 */
    private fun runBindWeChat() {
        // A second tap in the same session is ignored. After the sheet is closed and reopened, a
        // new bind may start even while the old one is still running.
        if (bindInFlight()) return
        val ep = bindEpoch
        bindJobEpoch = ep
        _bindState.update { it.copy(submitting = true, messageRes = null) }
        bindJob = viewModelScope.launch {
            val outcome = authRepository.bindWeChat()
            applyBindOutcome(outcome, LoginMethod.WECHAT, ep)
        }
    }

    /** in-flight 提交的 Job + 配对 epoch。 */
    private var bindJob: Job? = null
    /**
     * -1 is never reached by bindEpoch, which starts at 0 and only grows, so before the first
     * submit bindInFlight is false no matter what bindJob holds.
     */
    private var bindJobEpoch: Int = -1

    /** 同一会话内的绑定提交仍在进行。 */
    private fun bindInFlight(): Boolean =
        bindJob?.isActive == true && bindJobEpoch == bindEpoch

    /**
     * 把绑定结果映射到 UI 反馈。[epoch] 是会话代号——sheet 已切/关后的旧结果被丢弃
     * （但 [BindMethodOutcome.Bound] 仍刷新身份缓存防展示过期）。
     */
    private suspend fun applyBindOutcome(
        outcome: BindMethodOutcome,
        method: LoginMethod,
        epoch: Int,
    ) {
        // For a stale session only a successful bind has an effect: the identity refresh keeps
        // bound current. The UI of the newer session is left untouched.
        if (epoch != bindEpoch) {
            if (outcome == BindMethodOutcome.Bound) refreshBoundMethods()
            return
        }
        when (outcome) {
            BindMethodOutcome.Bound -> {
                // The session ends here, which cancels any running resend countdown, before the
                // sheet is reset.
                startBindSession()
                _bindState.value = BindSheetState()
                // The refresh runs after the reset, so the sheet closes without waiting for the
                // identity fetch.
                refreshBoundMethods()
            }
            // Conflict, wrong code, invalid phone, WeChat rejected, missing and failed keep the
            // sheet where it is, with submitting cleared so the user can correct input and retry.
            BindMethodOutcome.Conflict -> _bindState.update {
                it.copy(
                    submitting = false,
                    messageRes = when (method) {
                        LoginMethod.PHONE -> R.string.bind_msg_conflict_phone
                        LoginMethod.WECHAT -> R.string.bind_msg_conflict_wechat
                    },
                )
            }
            BindMethodOutcome.WrongCode -> _bindState.update {
                it.copy(submitting = false, messageRes = R.string.bind_msg_wrong_code)
            }
            BindMethodOutcome.PhoneInvalid -> _bindState.update {
                it.copy(submitting = false, messageRes = R.string.bind_msg_phone_invalid)
            }
            BindMethodOutcome.WeChatRejected -> _bindState.update {
                it.copy(submitting = false, messageRes = R.string.bind_msg_wechat_rejected)
            }
            // Cancelled is treated like closing the sheet: a new session with a default state and
            // no message.
            BindMethodOutcome.Cancelled -> {
                // 用户取消 —— 回到稳态，不显示错误。
                startBindSession()
                _bindState.value = BindSheetState()
            }
            BindMethodOutcome.WeChatMissing -> _bindState.update {
                it.copy(submitting = false, messageRes = R.string.bind_msg_wechat_missing)
            }
            BindMethodOutcome.Failed -> _bindState.update {
                it.copy(submitting = false, messageRes = R.string.bind_msg_failed)
            }
        }
    }

    /**
     * Cancelling the previous job first means each call restarts from RESEND_SECONDS, and two
     * loops never decrement the same field.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            _bindState.update { it.copy(countdown = RESEND_SECONDS) }
            // The loop reads the live state each tick, so if the state is reset to 0 elsewhere the
            // loop ends on its next check.
            while (_bindState.value.countdown > 0) {
                delay(1000)
                // For example, 60 becomes 59 after one second and reaches 0 after 60 ticks, when
                // canSend may turn true. coerceAtLeast keeps it from going below 0 if another
                // write already zeroed it.
                _bindState.update { it.copy(countdown = (it.countdown - 1).coerceAtLeast(0)) }
            }
        }
    }

    /* ── 设置 / 修改密码 ──────────────────────────────────────── */

    /**
     * 设置/修改密码 sheet 状态机。
     *
     * 与 [bindState] 独立：密码 sheet 单独成一组状态字段，避免互相覆盖。
     *
     * "已登录手机号"由 [credentials]（[AuthRepository.observeAccountCredentials]）
     * 提供；本 VM 用它核对输入的号码（防"发码到 A 号、提交填 B 号"）。
     */
    data class PasswordSheetState(
        /** 隐藏 = sheet 未开；INPUT = 手机号 + 验证码 + 密码输入。 */
        val stage: PasswordStage = PasswordStage.HIDDEN,
        /** 是否在改密（账号已有密码）。 */
        val changing: Boolean = false,
        /** 待验证手机号（由用户输入）。 */
        val phone: String = "",
        val code: String = "",
        val password: String = "",
        val confirm: String = "",
        val countdown: Int = 0,
        val sending: Boolean = false,
        val submitting: Boolean = false,
        @StringRes val messageRes: Int? = null,
        val captchaPrompt: CaptchaPrompt? = null,
    ) {
        /** 发送验证码到 [phone]：号码格式有效 + 倒计时结束 + 不在飞。 */
        val canSend: Boolean get() = PhoneFormat.looksValid(phone) && countdown == 0 && !sending

        /**
         * 提交设置密码：
         *
         * - 号码格式有效
         * - 验证码 6 位
         * - 密码与确认均非空（密码规则与两次一致在提交时再校验）
         * - 不在提交中
         */
        val canSubmit: Boolean
            get() = PhoneFormat.looksValid(phone) && code.length == CODE_LENGTH &&
                password.isNotEmpty() && confirm.isNotEmpty() && !submitting
    }

    /**
     * INPUT shows phone, code, password and confirmation together; there is no separate
     * confirmation step as in the bind sheet.
     */
    enum class PasswordStage { HIDDEN, INPUT }

    /**
     * This state is separate from _bindState, but it uses the same bindEpoch for staleness checks.
     */
    private val _passwordState = MutableStateFlow(PasswordSheetState())
    val passwordState: StateFlow<PasswordSheetState> = _passwordState.asStateFlow()

    /**
     * passwordSendJob and countdownPasswordJob are cancelled by startBindSession. passwordJob is
     * not; its result is dropped by the epoch check.
     */
    private var passwordSendJob: Job? = null
    private var passwordJob: Job? = null
    /** 与 [passwordJob] 配对的会话代号；-1 表示尚无提交。 */
    private var passwordJobEpoch: Int = -1
    private var countdownPasswordJob: Job? = null

    /** 已登录账号的脱敏凭证快照 —— 供 UI 行展示。 */
    val credentials: StateFlow<AccountCredentials> = authRepository.observeAccountCredentials()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AccountCredentials())

    /** 打开设置/修改密码 sheet，同时作废进行中的绑定会话。 */
    fun openPasswordSheet() {
        // The epoch is bumped and bind jobs are cancelled, but _bindState is not reset by this
        // call.
        startBindSession()
        // changing is true only when hasPassword is exactly true; null or false open the sheet in
        // set-password mode.
        _passwordState.value = PasswordSheetState(
            stage = PasswordStage.INPUT,
            changing = credentials.value.hasPassword == true,
        )
    }

    fun closePasswordSheet() {
        // Closing bumps the shared epoch, so an in-flight password send or submit finishes without
        // changing the reset state.
        startBindSession()
        _passwordState.value = PasswordSheetState()
    }

    fun onPasswordPhoneChange(raw: String) {
        _passwordState.update {
            it.copy(
                phone = raw.filter { ch -> ch.isDigit() }.take(11),
                messageRes = null,
            )
        }
    }

    fun onPasswordCodeChange(raw: String) {
        _passwordState.update {
            it.copy(code = raw.filter { ch -> ch.isDigit() }.take(CODE_LENGTH), messageRes = null)
        }
    }

    fun onPasswordValueChange(raw: String) {
        // The password is stored as typed, with no filtering or trimming. Rule and match checks
        // happen only in onPasswordSubmit.
        _passwordState.update { it.copy(password = raw, messageRes = null) }
    }

    fun onPasswordConfirmChange(raw: String) {
        _passwordState.update { it.copy(confirm = raw, messageRes = null) }
    }

    /** 首发/重发验证码到 [PasswordSheetState.phone]；同 Bind 流程的 captcha 多轮交互。 */
    fun onPasswordSendCode() {
        val st = _passwordState.value
        // The phone-mask check runs only after canSend passes. An incomplete number therefore
        // never shows the mismatch message.
        if (!st.canSend) return
        if (passwordSendJob?.isActive == true) return
        // The check blocks sending a code to a number that does not match the masked signed-in
        // phone, before any network call.
        if (phoneMismatchesMask(st.phone)) {
            _passwordState.update { it.copy(messageRes = R.string.set_password_phone_mismatch) }
            return
        }
        runPasswordSend(captchaId = null, captchaAnswer = null)
    }

    fun onPasswordCaptchaSubmit() {
        val st = _passwordState.value
        val cap = st.captchaPrompt ?: return
        if (!cap.canSubmit) return
        if (passwordSendJob?.isActive == true) return
        // As in the bind flow, submitting on the prompt is cleared only when the send result
        // replaces or removes captchaPrompt.
        _passwordState.update { it.copy(captchaPrompt = cap.copy(submitting = true)) }
        runPasswordSend(captchaId = cap.captchaId, captchaAnswer = cap.answer)
    }

    fun onPasswordCaptchaRefresh() {
        val st = _passwordState.value
        val cap = st.captchaPrompt ?: return
        if (cap.submitting) return
        if (passwordSendJob?.isActive == true) return
        // The answer is cleared and submitting set before the resend, so the user cannot type into
        // or submit the old image while the new one loads.
        _passwordState.update {
            it.copy(captchaPrompt = cap.copy(submitting = true, answer = ""))
        }
        runPasswordSend(captchaId = null, captchaAnswer = null)
    }

    fun onPasswordCaptchaAnswerChange(raw: String) {
        _passwordState.update {
            val cap = it.captchaPrompt
            // Answer changes are ignored when no prompt is shown, as in the bind flow.
            if (cap == null) {
                it
            } else {
                it.copy(
                    captchaPrompt = cap.copy(
                        answer = raw.filter { ch -> ch.isDigit() }.take(CAPTCHA_LENGTH),
                    ),
                )
            }
        }
    }

    fun onPasswordCaptchaDismiss() {
        _passwordState.update { it.copy(captchaPrompt = null) }
    }

    private fun runPasswordSend(captchaId: String?, captchaAnswer: String?) {
        // This uses the same bindEpoch as the bind flow. Opening or closing any sheet in this
        // class voids this send's result.
        val ep = bindEpoch
        _passwordState.update { it.copy(sending = true, messageRes = null) }
        val phone = _passwordState.value.phone
        passwordSendJob = viewModelScope.launch {
            try {
                // The same sendSmsCode endpoint as binding. Only the state flow and countdown job
                // differ.
                val result = authRepository.sendSmsCode(phone, captchaId, captchaAnswer)
                if (ep != bindEpoch) return@launch
                when (result) {
                    SmsSendResult.Sent -> {
                        startPasswordCountdown()
                        _passwordState.update {
                            it.copy(messageRes = R.string.bind_msg_code_sent, captchaPrompt = null)
                        }
                    }
                    is SmsSendResult.CaptchaRequired -> _passwordState.update {
                        it.copy(
                            captchaPrompt = CaptchaPrompt(
                                captchaId = result.captchaId,
                                image = result.image,
                                wrongAnswer = captchaAnswer != null,
                            ),
                            messageRes = null,
                        )
                    }
                    SmsSendResult.TooFrequent -> {
                        // A throttled send starts the password cooldown just like a successful
                        // one.
                        startPasswordCountdown()
                        _passwordState.update {
                            it.copy(messageRes = R.string.bind_msg_too_frequent, captchaPrompt = null)
                        }
                    }
                    SmsSendResult.DailyLimit -> _passwordState.update {
                        it.copy(messageRes = R.string.bind_msg_daily_limit, captchaPrompt = null)
                    }
                    SmsSendResult.PhoneInvalid -> _passwordState.update {
                        it.copy(messageRes = R.string.bind_msg_phone_invalid, captchaPrompt = null)
                    }
                    SmsSendResult.Failed -> _passwordState.update {
                        it.copy(messageRes = R.string.bind_msg_send_failed, captchaPrompt = null)
                    }
                }
            } finally {
                // sending is cleared only for the current session. A stale job leaves the newer
                // state alone.
                if (ep == bindEpoch) {
                    _passwordState.update { it.copy(sending = false) }
                }
            }
        }
    }

    /**
     * 提交设置/修改密码。
     *
     * - 成功 → 关 sheet（行 chip 由 [credentials] flow 更新）
     * - 失败 → 行内显示文案
     */
    fun onPasswordSubmit() {
        val st = _passwordState.value
        if (!st.canSubmit) return
        // Like bindInFlight, this blocks only a duplicate in the same session. A submit left from
        // a closed sheet does not block a new one.
        if (passwordJob?.isActive == true && passwordJobEpoch == bindEpoch) return
        // 填的号必须是已登录号
        if (phoneMismatchesMask(st.phone)) {
            _passwordState.update { it.copy(messageRes = R.string.set_password_phone_mismatch) }
            return
        }
        // 本地先按 PasswordRule 校验，不合规直接内联提示，不发往服务端。
        if (!PasswordRule.isValid(st.password)) {
            _passwordState.update { it.copy(messageRes = R.string.set_password_rule_hint) }
            return
        }
        // The comparison is exact, so a trailing space in only one field counts as a mismatch.
        if (st.password != st.confirm) {
            _passwordState.update { it.copy(messageRes = R.string.set_password_confirm_mismatch) }
            return
        }
        val ep = bindEpoch
        passwordJobEpoch = ep
        // messageRes is cleared so an earlier error does not stay visible while the request runs.
        _passwordState.update { it.copy(submitting = true, messageRes = null) }
        passwordJob = viewModelScope.launch {
            // The st snapshot taken at the start is sent, not the live state, so edits during the
            // request do not change what was submitted.
            val result = authRepository.setPasswordForCurrentAccount(
                phone = st.phone,
                code = st.code,
                newPassword = st.password,
            )
            // A result that returns after the sheet was closed or another flow started is dropped;
            // submitting is not touched in that case.
            if (ep != bindEpoch) return@launch
            when (result) {
                SetPasswordResult.Success -> {
                    // The session ends here, which cancels the password countdown, before the
                    // sheet is reset to HIDDEN.
                    startBindSession()
                    _passwordState.value = PasswordSheetState()
                }
                // Every failure keeps the sheet open with submitting cleared, so the user can fix
                // input and retry.
                SetPasswordResult.WrongCode -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.bind_msg_wrong_code)
                }
                SetPasswordResult.PasswordInvalid -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.set_password_rule_hint)
                }
                SetPasswordResult.PhoneInvalid -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.bind_msg_phone_invalid)
                }
                SetPasswordResult.AccountMismatch -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.set_password_account_mismatch)
                }
                SetPasswordResult.RateLimited -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.set_password_rate_limited)
                }
                SetPasswordResult.Failed -> _passwordState.update {
                    it.copy(submitting = false, messageRes = R.string.set_password_failed)
                }
            }
        }
    }

    /**
     * 用本地脱敏号核对输入号：前 3 后 4 不等 → mismatch。没有已登录号、
     * 输入不足 11 位或脱敏号过短时不拦。纯客户端护栏，防笔误填错号。
     */
    private fun phoneMismatchesMask(input: String): Boolean {
        // Without a masked phone there is nothing to compare, so the check passes rather than
        // blocking.
        val masked = credentials.value.phoneMasked ?: return false
        // Partial input is never flagged. A masked value shorter than 7 characters cannot supply 3
        // leading and 4 trailing characters that do not overlap.
        if (input.length != 11 || masked.length < 7) return false
        // For example, with a masked value like 138****5678, input 13812345678 passes, while
        // 13912345678 fails on the prefix and 13812340000 fails on the suffix. The middle digits
        // are never compared.
        return input.take(3) != masked.take(3) || input.takeLast(4) != masked.takeLast(4)
    }

    /**
     * This mirrors startCountdown but drives _passwordState, so the two sheets' cooldowns run on
     * their own.
     */
    private fun startPasswordCountdown() {
        countdownPasswordJob?.cancel()
        countdownPasswordJob = viewModelScope.launch {
            _passwordState.update { it.copy(countdown = RESEND_SECONDS) }
            while (_passwordState.value.countdown > 0) {
                delay(1000)
                _passwordState.update { it.copy(countdown = (it.countdown - 1).coerceAtLeast(0)) }
            }
        }
    }

    /* ── 吊销其他设备 ──────────────────────────────────────── */

    /** 简单 sheet：先 confirm，再调服务端，结果用行内 status 显示。 */
    data class RevokeSessionsState(
        val confirming: Boolean = false,
        val running: Boolean = false,
        @StringRes val messageRes: Int? = null,
    )

    /**
     * confirming shows the confirmation prompt, running marks the server call, and messageRes
     * holds the final status text.
     */
    private val _revokeState = MutableStateFlow(RevokeSessionsState())
    val revokeState: StateFlow<RevokeSessionsState> = _revokeState.asStateFlow()

    /**
     * revokeJob is never cancelled by startBindSession. A stale run finishes, and its result is
     * dropped by the epoch check.
     */
    private var revokeJob: Job? = null

    fun openRevokeSessions() {
        // Opening the revoke prompt also voids any bind or password session still in flight.
        startBindSession() // 进入吊销前先作废既往会话，stale IO 不复活
        _revokeState.value = RevokeSessionsState(confirming = true)
    }

    fun dismissRevokeSessions() {
        // Dismissing bumps the epoch, so a revoke still running will not write its result into the
        // reset state.
        startBindSession()
        _revokeState.value = RevokeSessionsState()
    }

    /**
     * 同一会话内吊销仍在进行时忽略重入；会话切换后允许重新发起。
     */
    private fun revokeInFlight(): Boolean =
        revokeJob?.isActive == true && revokeEpochRef == bindEpoch

    private var revokeEpochRef: Int = -1

    fun confirmRevokeSessions() {
        // confirming is not checked here; the call proceeds from any state unless a revoke of the
        // same session is still running.
        if (revokeInFlight()) return
        val ep = bindEpoch
        // This records which session the running job belongs to, for use by revokeInFlight.
        revokeEpochRef = ep
        // The whole state is replaced, so confirming turns false and any earlier message is
        // cleared while the call runs.
        _revokeState.value = RevokeSessionsState(running = true)
        revokeJob = viewModelScope.launch {
            val result = authRepository.revokeOtherSessions()
            if (ep != bindEpoch) return@launch
            // Each of the three results maps to its own message. The final state has confirming
            // and running both false.
            val msg = when (result) {
                RevokeSessionsResult.Success -> R.string.account_revoke_sessions_done
                RevokeSessionsResult.Network -> R.string.account_revoke_sessions_network
                RevokeSessionsResult.Failed -> R.string.account_revoke_sessions_failed
            }
            _revokeState.value = RevokeSessionsState(messageRes = msg)
        }
    }

    /** 退出登录 —— 本设备 logout。 */
    fun signOut() = viewModelScope.launch {
        // The launched Job is returned to the caller. This ViewModel does not change any of its
        // own state here.
        authRepository.logout()
    }

    /**
     * The field is internal so code outside this class in the module can set it as well as this
     * ViewModel.
     */
    internal val _deleteFailed = MutableStateFlow(false)
    val deleteFailed: StateFlow<Boolean> = _deleteFailed.asStateFlow()

    /** 关闭删除失败提示；不改变账号数据或数据处理授权。 */
    fun dismissDeleteError() {
        // Only the flag is cleared; no retry is started.
        _deleteFailed.value = false
    }

    /**
     * 删除登录账号：由 [DeleteAccountWork] 先删服务端账号并结束会话，再清理本地数据与授权状态。
     * 失败时置 [deleteFailed]，停留本页可重试。
     *
     * 整段在 NonCancellable 中执行，避免清理做到一半被取消。
     */
    fun deleteAccount() = viewModelScope.launch {
        // NonCancellable keeps the deletion and the flag updates running even if viewModelScope is
        // cancelled while they run, for example when the ViewModel is cleared.
        withContext(NonCancellable) {
            // Resetting first means a retry hides the previous error while it runs. The flag is
            // set again only if this attempt fails.
            _deleteFailed.value = false
            // A local step that throws after the remote delete also surfaces as deleteFailed
            // instead of crashing the scope.
            runCatching { DeleteAccountWork(this@AccountSettingsViewModel)() }
                .onFailure { _deleteFailed.value = true }
        }
    }

    /**
     * RESEND_SECONDS is shared by the bind and password countdowns, so both sheets use the same
     * 60-second cooldown.
     */
    companion object {
        /** 验证码重发冷却（秒）。 */
        private const val RESEND_SECONDS = 60
    }
}
