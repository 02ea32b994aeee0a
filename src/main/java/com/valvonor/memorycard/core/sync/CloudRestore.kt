package com.valvonor.memorycard.core.sync

import android.util.Log
import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.data.TimeProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 把这个账号的云端数据回填本机：跑一轮同步就完成拉取。
 *
 * 本机有未上传的行时拒跑（[LocalRowsWouldBePushedException]）——恢复轮会把它们推上云端；
 * 此时恢复标记留着，不置同意 / 开关。
 */
@Singleton
class CloudRestore @Inject constructor(
    private val engine: SyncRoundRunner,
    private val prefs: SyncPrefs,
    private val authRepository: AuthRepository,
    private val probe: RestoreProbe,
    private val pushBacklog: PushBacklogProbe,
    private val time: TimeProvider,
) {
    /**
     * Runs the restore. Busy / paused / network / re-auth failures are NOT swallowed: the marker
     * stays and the error reaches the caller. The one swallowed case is photo quota, which only
     * gets logged. Returns [CloudRestoreResult.CLOUD_EMPTY] when the cloud holds no data for
     * this account, otherwise [CloudRestoreResult.RESTORED].
     */
    suspend fun run(): CloudRestoreResult {
        // Checks for a usable session before the server identity is fetched, so a signed-out
        // restore fails without any network call.
        authRepository.withAccessToken { true } ?: throw NoUsableSessionException()
        // This account id scopes both the backlog check and the round, so only this owner's rows
        // are considered.
        val accountId = authRepository.fetchServerIdentity().accountId
        // Guard the data rows first: refuse before the round ever runs, so the marker stays and
        // the local rows are untouched.
        if (pushBacklog.hasRowsToPush(accountId)) {
            Log.e(TAG, "本机有未同步的行，恢复轮会把它们推上云端 → 拒跑（标记留着，不置同意 / 开关）")
            throw LocalRowsWouldBePushedException()
        }
        val deviceId = prefs.deviceId()
        try {
            // A null outcome means no usable session.
            authRepository.withAccessToken { token ->
                engine.runRound(token, deviceId, accountId)
            } ?: throw NoUsableSessionException()
        } catch (e: PhotoQuotaExceededException) {
            // The data round has finished; only the photos are held back by quota.
            Log.i(TAG, "恢复的数据回合已跑完，照片受 OSS 配额所限未传完：${e.result}")
        }
        // Also reached after a photo quota stop, so quota alone never blocks RESTORED.
        if (!probe.hasRestoredData()) {
            // Empty cloud: clear the marker, leave consent NOT granted.
            prefs.setCloudRestorePending(false)
            Log.i(TAG, "云端没有这个账号的数据，退回建档")
            // Consent and the sync switch are left untouched on this path.
            return CloudRestoreResult.CLOUD_EMPTY
        }
        // A successful restore is consent: resume syncing, stamp the sync time, and only THEN
        // clear the marker.
        prefs.grantConsent()
        prefs.setEnabled(true)
        prefs.setLastSyncAt(time.nowMillis())
        prefs.setCloudRestorePending(false)
        return CloudRestoreResult.RESTORED
    }

    private companion object {
        const val TAG = "CloudRestore"
    }
}
