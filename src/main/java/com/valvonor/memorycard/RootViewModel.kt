/*
 * Holds activity-wide state that picks the start route and runs startup housekeeping. Repository
 * flows for auth, consent, student presence and pending cloud restore become StateFlows, which are
 * combined with ownerDecisionSettled into one RootRoute. When a logged-in user has no local
 * student and no pending restore, init starts one owner-resolution chain that retries with
 * exponential backoff. The chain either marks a cloud restore as pending or simply settles the
 * decision. Logging out clears the guard and the settled flag, so the next login resolves again.
 */
package com.valvonor.memorycard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.AuthState
import com.valvonor.memorycard.core.auth.LoginOutcome
import com.valvonor.memorycard.core.auth.LoginOutcomeResolver
import com.valvonor.memorycard.core.data.ConsentAgeBand
import com.valvonor.memorycard.core.data.ConsentPrefs
import com.valvonor.memorycard.core.data.ImportedMarkdownBackfillGate
import com.valvonor.memorycard.core.data.RecycleBinRepository
import com.valvonor.memorycard.core.data.SettingsRepository
import com.valvonor.memorycard.core.data.StudentRepository
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.sync.SyncPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Activity 级 ViewModel：汇总登录、条款同意、建档与云端恢复状态，驱动起始路由。
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val studentRepository: StudentRepository,
    settingsRepository: SettingsRepository,
    recycleBinRepository: RecycleBinRepository,
    private val authRepository: AuthRepository,
    time: TimeProvider,
    importedMarkdownBackfillGate: ImportedMarkdownBackfillGate,
    private val syncPrefs: SyncPrefs,
    private val consentPrefs: ConsentPrefs,
) : ViewModel() {

    /**
     * Null until the repository emits, so the route can tell "not read yet" apart from false.
     * Sharing stops 5 s after the last subscriber leaves.
     */
    val hasStudent: StateFlow<Boolean?> = studentRepository.hasStudent()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Null covers both an absent settings record and an unset theme.
     */
    val themePreference: StateFlow<String?> = settingsRepository.observeSettings()
        .map { it?.theme }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Defaults to enabled both before the first emission and when settings are absent.
     */
    val hapticsEnabled: StateFlow<Boolean> = settingsRepository.observeSettings()
        .map { it?.hapticsEnabled ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    /** 换机/首启判定是否已落结论。 */
    private val ownerDecisionSettled = MutableStateFlow(false)

    /**
     * 记录用户对条款的答复（年龄档、有无监护人同意）。
     */
    fun recordConsent(
        ageBand: ConsentAgeBand,
        guardianConsent: Boolean,
    ) {
        // The write is fire-and-forget. hasConsented changes only when the prefs flow emits the
        // new policy version.
        viewModelScope.launch { consentPrefs.recordConsent(ageBand, guardianConsent) }
    }

    /**
     * 是否已同意当前条款版本。null 表示尚未读出。
     */
    val hasConsented: StateFlow<Boolean?> =
        consentPrefs.observeConsentedPolicyVersion()
            .map { it?.let { ConsentPrefs.meetsCurrentPolicy(it) } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * RESOLVE_ATTEMPTS caps how many owner lookups run before the route is released anyway.
     * RETRY_BASE_DELAY_MS is the first backoff step.
     */
    private companion object {
        const val RESOLVE_ATTEMPTS = 5
        const val RETRY_BASE_DELAY_MS = 1000L
    }

    /**
     * 起始路由：由登录态、条款同意、建档态、云端恢复待办与换机判定结论共同决定。
     */
    val route: StateFlow<RootRoute> = combine(
        authRepository.authState,
        hasConsented,
        hasStudent,
        syncPrefs.observeCloudRestorePending(),
        ownerDecisionSettled,
    ) { auth, consented, student, pending, settled ->
        RootRoute.resolve(
            isRestoring = auth is AuthState.Restoring,
            hasConsented = consented,
            isAuthenticated = auth is AuthState.LoggedIn,
            isRestoringFromCloud = pending,
            hasStudent = student,
            ownerDecisionSettled = settled,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RootRoute.RESTORING)

    /**
     * 每次登录仅发起一条换机判定链；登出时复位。
     */
    private val ownerResolveStarted = AtomicBoolean(false)

    /**
     * Each startup job is launched separately in viewModelScope, so none waits for another, and
     * all are cancelled with the ViewModel.
     */
    init {
        viewModelScope.launch {
            // Expiry is judged against the injected TimeProvider, not the system clock.
            recycleBinRepository.purgeExpired(Instant.ofEpochMilli(time.nowMillis()))
        }
        // 补扫导入的 Markdown 数据
        viewModelScope.launch { importedMarkdownBackfillGate.sweep() }
        // 冷启动时恢复登录会话
        viewModelScope.launch { authRepository.restore() }
        // 登录后重试未完成的绑定
        viewModelScope.launch {
            // Suspends until the first LoggedIn state, so the bind retry runs once per ViewModel,
            // not once per later login.
            authRepository.authState.first { it is AuthState.LoggedIn }
            authRepository.retryPendingBind()
        }
        // 已登录、本机无档案且无待恢复时，发起一次换机判定
        viewModelScope.launch {
            // distinctUntilChanged drops repeated triples. student == false excludes the null "not
            // read yet" state, and compareAndSet allows only one chain until the logout reset.
            combine(
                authRepository.authState,
                hasStudent,
                syncPrefs.observeCloudRestorePending(),
            ) { auth, student, pending -> Triple(auth is AuthState.LoggedIn, student, pending) }
                .distinctUntilChanged()
                .collect { (loggedIn, student, pending) ->
                    if (loggedIn && student == false && !pending &&
                        ownerResolveStarted.compareAndSet(false, true)
                    ) {
                        // Runs inside collect, so later triples wait until the whole chain ends,
                        // which includes up to 15 s of backoff delays.
                        resolveOwnerAnchorWithRetry()
                    }
                }
        }
        // 登出时复位判定状态，下次登录重新判定
        viewModelScope.launch {
            authRepository.authState.collect { auth ->
                if (auth is AuthState.LoggedOut) {
                    // Clearing both lets the combine above start a fresh chain on the next login
                    // without a student.
                    ownerResolveStarted.set(false)
                    ownerDecisionSettled.value = false
                }
            }
        }
    }

    /**
     * Worked case: attempts 0 to 3 fail and wait 1 s, 2 s, 4 s and 8 s (1 shl attempt), and
     * attempt 4 gets no wait. Because repeat is inline, the return on success exits this function.
     */
    private suspend fun resolveOwnerAnchorWithRetry() {
        repeat(RESOLVE_ATTEMPTS) { attempt ->
            if (resolveOwnerAnchor()) {
                ownerDecisionSettled.value = true
                return
            }
            if (attempt < RESOLVE_ATTEMPTS - 1) {
                delay(RETRY_BASE_DELAY_MS * (1 shl attempt)) // 1s/2s/4s/8s
            }
        }
        // 重试用尽仍放行，交由建档流程兜底
        Log.w("RootViewModel", "换机判定重试 $RESOLVE_ATTEMPTS 次仍失败，放行到建档屏（由 Onboarding 兜底）")
        // Settling after every failure stops the route from waiting on the decision forever.
        ownerDecisionSettled.value = true
    }

    /** 单轮判定：/auth/me 失败返回 false 以便重试，其余情况均视为已落结论。 */
    private suspend fun resolveOwnerAnchor(): Boolean {
        // Only a thrown exception counts as a failed round. Any returned value goes to the
        // resolver.
        val server = try {
            authRepository.fetchServerOwnerId()
        } catch (e: Exception) {
            Log.w("RootViewModel", "换机判定：/auth/me 失败，本次不下结论（稍后重试）", e)
            return false
        }
        // The resolver is called with its other two arguments fixed to false and null. Every
        // outcome except a fetch failure returns true, so no retry follows.
        return when (val outcome = LoginOutcomeResolver.resolve(server, false, null)) {
            LoginOutcome.StartOnboarding -> true
            is LoginOutcome.RestoreFromCloud -> {
                // Setting the restore flag also makes pending true in the init combine, which then
                // skips starting new chains.
                authRepository.setPendingBackfill(outcome.ownerId)
                syncPrefs.setCloudRestorePending(true)
                true
            }
            is LoginOutcome.EnterMainWithBind,
            LoginOutcome.EnterMain,
            is LoginOutcome.EnterMainConflict,
            -> {
                // Outcomes that enter main are logged and still count as settled.
                Log.w("RootViewModel", "本机无档案却解析出 $outcome：不该发生")
                true
            }
        }
    }
}
