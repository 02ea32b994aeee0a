/*
 * Decides when to ask UpdateChecker for release info and publishes the resulting verdict and the
 * state of a user-started check as StateFlows. Construction launches a cache restore, while
 * checkIfDue and checkNow launch fetches on the injected scope; all three hold one Mutex, so they
 * never interleave. A fetch caches the raw body, converts it to a verdict and passes it through
 * applyVerdict, which can hide an Optional verdict. The liveVerdictApplied flag keeps the cache
 * restore from replacing a fresher fetched verdict.
 */
package com.valvonor.memorycard.core.update

import android.util.Log
import com.valvonor.memorycard.core.data.TimeProvider
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 应用内自更新的节流 + 结论中枢:
 * - [UpdateConfig.selfUpdateEnabled] 为 false 时,一切入口为 no-op(不请求、不弹窗)。
 * - [checkIfDue] 按设备本地自然日比对,自动检查每天最多请求一次云端(串行 + 当日去重)。
 * - 用户主动检查走 [checkNow],手动流程会复位「今天先别提醒」,以免它吞掉手动检查结果。
 *
 * 云端拉取与判定委托给 [UpdateChecker];本类只负责「何时查 / 缓存哪天查过 / 当前结论是什么」。
 */
@Singleton
class UpdateController @Inject constructor(
    private val checker: UpdateChecker,
    private val prefs: UpdatePrefs,
    private val config: UpdateConfig,
    private val time: TimeProvider,
    private val zoneProvider: Provider<ZoneId>,
    @UpdateScope private val scope: CoroutineScope
) {
    /**
     * 本次进程是否已从云端拉到过最新的判定结论。
     * 读写都在 [lock] 内发生,用于避免旧缓存覆盖新判定。
     */
    @Volatile private var liveVerdictApplied = false

    /** 可选更新被点「稍后」的那一天(仅内存);手动检查时复位。 */
    @Volatile private var optionalDismissedDay: String? = null

    /** 当前结论:启动以「最新版」占位,拉取 / 冷恢复后覆盖;手动检查用 [manualCheck] 单独传达「已是最新」。 */
    private val _verdict = MutableStateFlow<UpdateVerdict>(UpdateVerdict.UpToDate)
    val verdict: StateFlow<UpdateVerdict> = _verdict.asStateFlow()

    /** 手动「检查更新」流程的可观察结果(检查中 / 已是最新 / 失败)。 */
    private val _manualCheck = MutableStateFlow(ManualCheckState.IDLE)
    val manualCheck: StateFlow<ManualCheckState> = _manualCheck.asStateFlow()

    // 用 Mutex 串行化检查,避免并发重复请求。
    private val lock = Mutex()

    init {
        // 冷启动先用上次缓存的云端数据判定,无网/未到期也能立刻出结论(未启用自更新时跳过)。
        scope.launch { restoreFromCache() }
    }

    /** 仅当「今天还没查过」才请求云端。 */
    fun checkIfDue() {
        if (!config.selfUpdateEnabled) return
        scope.launch {
            lock.withLock {
                // A stored day from an earlier date, or none at all, differs from today's key, so
                // a check runs. A second call on the same day waits for the lock and then sees the
                // day the first call wrote. If the first fetch returned null, no day was written,
                // so the second call fetches again.
                if (prefs.observeLastCheckDay().first() != todayKey()) runCheck(manual = false)
            }
        }
    }

    /**
     * 用户主动「检查更新」:复位稍后键,忽略当日去重,并把结果写入 [manualCheck]。
     * 已经 [ManualCheckState.CHECKING] 时用原子 CAS 拒绝重入(快速双击 / 多入口并发都不会起第二轮)。
     */
    fun checkNow() {
        if (!config.selfUpdateEnabled) return
        // The swap only succeeds from IDLE. After a finished check leaves UP_TO_DATE or FAILED in
        // place, further calls do nothing until clearManualCheck runs.
        if (!_manualCheck.compareAndSet(ManualCheckState.IDLE, ManualCheckState.CHECKING)) return
        // Cleared before the fetch so that applyVerdict shows an Optional result to the user
        // again.
        optionalDismissedDay = null
        scope.launch { lock.withLock { runCheck(manual = true) } }
    }

    /** 可选更新点「稍后」:仅当今天不再提醒(强制更新不可跳过,忽略)。 */
    fun dismissOptional() {
        if (_verdict.value is UpdateVerdict.Forced) return
        optionalDismissedDay = todayKey()
        // The dismissal day is held only in memory, so after a process restart restoreFromCache
        // can show the Optional verdict again.
        _verdict.value = UpdateVerdict.UpToDate
    }

    /** 手动检查结果已被消费后,复位为 [ManualCheckState.IDLE]。 */
    fun clearManualCheck() {
        _manualCheck.value = ManualCheckState.IDLE
    }

    /** 真正发起一次云端查询。失败只记日志,不影响使用。 */
    private suspend fun runCheck(manual: Boolean) {
        try {
            val fetch = checker.fetchLatest()
            // For an automatic check, a null fetch returns quietly and leaves the day unrecorded,
            // so the next checkIfDue retries.
            if (fetch == null && manual) {
                _manualCheck.value = ManualCheckState.FAILED
                return
            }
            fetch ?: return
            // 先缓存,再记录当日。
            prefs.setCachedLatest(fetch.rawBody)
            // 手动检查不写当日标记:本次成功不应把后续自动检查也去重掉;自动检查才记当日以限流。
            if (!manual) prefs.setLastCheckDay(todayKey())
            val v = checker.verdictFor(fetch.info)
            applyVerdict(v)
            // Set while still holding the lock, so a restoreFromCache waiting on the lock sees it
            // and skips the older cached body.
            liveVerdictApplied = true
            if (manual) {
                // Optional and Forced results reset the state to IDLE, because the verdict flow
                // already carries them.
                _manualCheck.value = if (_verdict.value is UpdateVerdict.UpToDate) ManualCheckState.UP_TO_DATE
                    else ManualCheckState.IDLE
            }
        } catch (e: CancellationException) {
            // 结构化并发:协程取消必须继续向上抛,否则会吞掉父协程的取消语义。
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "更新检查失败", e)
            if (manual) _manualCheck.value = ManualCheckState.FAILED
        }
    }

    /** 冷启动:若已有缓存的云端判定,立即出结论(还没拿到网络请求的新鲜结果时)。 */
    private suspend fun restoreFromCache() {
        if (!config.selfUpdateEnabled) return
        try {
            val raw = prefs.observeCachedLatest().first() ?: return
            // 判定 + 写 _verdict 放进 lock,避免被并发进来的 runCheck 截胡;已有新判定则不再用旧缓存覆盖。
            lock.withLock {
                if (!liveVerdictApplied) applyVerdict(checker.verdictFor(AppLatestParser.parse(raw)))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "冷启动恢复更新结论失败", e)
        }
    }

    /** 把 [v] 落到主流上,并套「今天已点稍后」规则:可选更新今天被点过稍后就回到「最新版」,其余照常。 */
    private fun applyVerdict(v: UpdateVerdict) {
        // Only a dismissal made on today's date matches. A dismissal made yesterday gives a
        // different key, so the Optional verdict is shown again.
        val dismissedToday = v is UpdateVerdict.Optional && optionalDismissedDay == todayKey()
        _verdict.value = if (dismissedToday) UpdateVerdict.UpToDate else v
    }

    /** 注入的「本地自然日」(yyyy-MM-dd)。经 [TimeProvider] 读现在、[ZoneId] 取时区。 */
    private fun todayKey(): String =
        Instant.ofEpochMilli(time.nowMillis()).atZone(zoneProvider.get()).toLocalDate().toString()

    private companion object {
        const val TAG = "UpdateController"
    }
}
