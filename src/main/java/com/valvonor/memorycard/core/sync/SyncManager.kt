/*
 * Runs sync rounds on a background scope and publishes each outcome as a StateFlow of SyncStatus.
 * requestSync uses singleFlight so only one loop runs at a time, and the loop calls runOnce again
 * for as long as onRoundFinished reports that a rerun is pending. Each round checks the gate,
 * marks Running, reads the device id, runs the engine under an access token, then records
 * lastSyncAt and sets the final status. Exceptions other than cancellation become a Failed status
 * through classify.
 */
package com.valvonor.memorycard.core.sync

import android.util.Log

import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.UnauthorizedException
import com.valvonor.memorycard.core.data.TimeProvider

import java.io.IOException
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * [SyncController] 的实现：门禁 → 取 deviceId → 拿 token 跑单轮引擎，并把结果映射成 [SyncStatus]。
 *
 *  - 门禁挡住 → [SyncStatus.Blocked]；拿不到可用会话（[AuthRepository.withAccessToken] 返回 null）→ Blocked(NO_USABLE_SESSION)。
 *  - 引擎跑完才刷 lastSyncAt；有照片失败 → Failed(PHOTOS_STALLED)，否则 Idle。
 *  - [PhotoQuotaExceededException] 也刷 lastSyncAt，状态仍经 [classify] 映射为失败。
 *  - 其余异常经 [classify] 映射为产品化的 [SyncFailure]，UI 与原始异常解耦。
 *
 * 单飞见 [SingleFlightState]：一轮在跑时再请求只点亮重跑标志，本轮结束后立即重跑。
 */
@Singleton
class SyncManager @Inject constructor(
    private val gate: SyncGateContract,
    private val engine: SyncRoundRunner,
    private val prefs: SyncPrefs,
    private val authRepository: AuthRepository,
    private val time: TimeProvider,
    @SyncScope private val scope: CoroutineScope,
) : SyncController {

    /**
     * Only this class writes the status. It starts as Idle, and observers read it through status.
     */
    private val _status = MutableStateFlow<SyncStatus>(SyncStatus.Idle)
    override val status: StateFlow<SyncStatus> = _status.asStateFlow()

    private val singleFlight = SingleFlightState()

    override fun requestSync(trigger: SyncTrigger) {
        // 单飞：本轮没在跑→跑；在跑→点亮重跑标志并早退（判断与置位在 singleFlight 内一步完成）。
        if (!singleFlight.tryBeginOrMarkRerun()) return
        // The loop runs on the injected scope, so requestSync returns at once. Reruns reuse the
        // trigger of the request that started the loop, so a rerun is logged under that first
        // trigger.
        scope.launch {
            try {
                do {
                    runOnce(trigger)
                } while (singleFlight.onRoundFinished())
            } catch (t: Throwable) {
                // 未被 runOnce 接住的异常（如取消）：先解除单飞，再把状态从 Running 收回 Idle。
                singleFlight.forceIdle()
                // Only a Running status is reset. A Blocked or Failed status left by an earlier
                // round stays visible.
                _status.value = if (_status.value is SyncStatus.Running) SyncStatus.Idle else _status.value
                // The exception is rethrown so the launching scope still sees the cancellation or
                // error.
                throw t
            }
        }
    }

    /** 跑一轮并把结果映射进 [_status]。 */
    private suspend fun runOnce(trigger: SyncTrigger) {
        try {
            val verdict = gate.evaluate()
            if (verdict is SyncGateVerdict.Blocked) {
                // 门禁挡住是预期信号（非失败）：亮出原因让用户看懂。
                _status.value = SyncStatus.Blocked(verdict.reason)
                return
            }
            val accountId = (verdict as SyncGateVerdict.Open).accountId
            // Running is set only after the gate opens, so a blocked request never shows Running.
            _status.value = SyncStatus.Running
            // 在门禁开放之后才取环境。
            val deviceId = prefs.deviceId()
            when (val result = authRepository.withAccessToken { token ->
                engine.runRound(token, deviceId, accountId)
            }) {
                // A missing session leaves lastSyncAt untouched, unlike a completed round.
                null -> _status.value = SyncStatus.Blocked(SyncBlockReason.NO_USABLE_SESSION)
                else -> {
                    // The time is stamped before the status is chosen. For example, photosFailed =
                    // 2 still updates lastSyncAt and then shows Failed(PHOTOS_STALLED).
                    prefs.setLastSyncAt(time.nowMillis())
                    if (result.photosFailed > 0) {
                        // 部分成功：数据已刷 lastSyncAt；照片仅部分追平→如实亮 PhotosStalled。
                        _status.value = SyncStatus.Failed(SyncFailure.PHOTOS_STALLED)
                        Log.w(TAG, "同步完成但有 ${result.photosFailed} 张照片没传上去（$trigger）：$result")
                    } else {
                        _status.value = SyncStatus.Idle
                        Log.i(TAG, "同步完成（$trigger）：$result")
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown before any status is written, so a cancelled round never
            // shows as Failed. The outer catch in requestSync then clears single-flight and resets
            // Running.
            if (e is CancellationException) throw e
            // 配额打满：本轮数据已同步，补刷 lastSyncAt；状态随后照常经 classify 映射。
            (e as? PhotoQuotaExceededException)?.let {
                // A quota stop still counts as a completed data sync for lastSyncAt, yet the
                // status below is still Failed.
                prefs.setLastSyncAt(time.nowMillis())
                Log.i(TAG, "本轮数据已同步（${it.result}），照片受配额所限未上传")
            }
            // Branches are checked in order and the first match wins. An exception matching no
            // branch, and not an IOException, maps to SERVER.
            val failure = classify(e)
            _status.value = SyncStatus.Failed(failure)
            Log.w(TAG, "同步失败（$trigger）：$failure", e)
        }
    }

    /** 原始异常 → 产品化 [SyncFailure]；网络 IO 归 NETWORK，未预料的落 SERVER。 */
    private fun classify(e: Exception): SyncFailure = when (e) {
        is UnauthorizedException -> SyncFailure.NEEDS_REAUTH
        is RateLimitedException -> SyncFailure.RATE_LIMITED
        is QuotaExceededException -> SyncFailure.QUOTA_EXCEEDED
        is PayloadTooLargeException -> SyncFailure.PAYLOAD_TOO_LARGE
        is OwnerNotBoundException -> SyncFailure.SERVER
        is SyncServerException -> SyncFailure.SERVER
        is IOException -> SyncFailure.NETWORK
        else -> SyncFailure.SERVER
    }

    private companion object {
        const val TAG = "SyncManager"
    }
}
