/*
 * Drives the restore screen: start launches CloudRestore.run in viewModelScope, publishes a
 * running state first, and on an exception maps it to a CloudRestoreFailure that the screen shows
 * as a blocking state. The job field makes a repeat start while a run is still active do nothing.
 * signOut runs on its own coroutine, independent of that job.
 */
package com.valvonor.memorycard.feature.login

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvonor.memorycard.core.auth.AuthRepository
import com.valvonor.memorycard.core.auth.UnauthorizedException
import com.valvonor.memorycard.core.sync.CloudRestore
import com.valvonor.memorycard.core.sync.LocalRowsWouldBePushedException
import com.valvonor.memorycard.core.sync.NoUsableSessionException
import com.valvonor.memorycard.core.sync.SyncPrefs

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * “正在恢复”屏的 VM：进屏 [start] 跑一次 [CloudRestore]，失败时把失败原因折成阻断屏状态；
 * [signOut] 退出登录并清掉 [SyncPrefs] 里的待恢复标记。
 *
 * [start] 以 [Job] 守卫：已有一次回灌在跑时不会再起第二个 [CloudRestore]。
 */
@HiltViewModel
class CloudRestoreViewModel @Inject constructor(
    private val cloudRestore: CloudRestore,
    private val authRepository: AuthRepository,
    private val syncPrefs: SyncPrefs,
) : ViewModel() {

    private val _ui = MutableStateFlow(CloudRestoreUiState())
    val ui: StateFlow<CloudRestoreUiState> = _ui.asStateFlow()

    private var job: Job? = null

    /** 跑一次回灌并把失败原因折成 UI 态（已在跑就不起第二个）。 */
    fun start() {
        // A finished or failed job is no longer active, so calling start again after a failure
        // retries the restore.
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            // Clears any earlier failure so that a retry shows the progress state again.
            _ui.value = CloudRestoreUiState(running = true, failure = null)
            try {
                cloudRestore.run()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // shown as a restore failure.
                throw e
            } catch (e: Exception) {
                val failure = when (e) {
                    is LocalRowsWouldBePushedException -> CloudRestoreFailure.LOCAL_ROWS_BLOCKED
                    is NoUsableSessionException, is UnauthorizedException -> CloudRestoreFailure.NO_SESSION
                    else -> CloudRestoreFailure.TRANSIENT
                }
                Log.w(TAG, "云端恢复失败（$failure），停在恢复屏", e)
                _ui.value = CloudRestoreUiState(running = false, failure = failure)
            }
        }
    }

    /** 阻断屏「退出登录」：登出后清掉待恢复标记。 */
    fun signOut() {
        viewModelScope.launch {
            authRepository.logout()
            // The flag is cleared only after logout returns; if logout throws, the coroutine stops
            // and the flag stays set.
            syncPrefs.setCloudRestorePending(false)
        }
    }

    private companion object {
        const val TAG = "CloudRestoreViewModel"
    }
}
