/*
 * Exposes the update state to the UI by forwarding the controller's silent verdict and
 * manual-check flows, and by owning its own phase flow for download and install.
 * downloadAndInstall checks the current phase and the install permission, then launches one
 * coroutine. That coroutine writes progress into phase and maps the result to Idle, NoInstaller or
 * Failed. dismissOptional shares downloadJob with that coroutine, cancels it, and resets phase.
 */
package com.valvonor.memorycard.update

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvonor.memorycard.core.update.ApkInstaller
import com.valvonor.memorycard.core.update.DownloadFailure
import com.valvonor.memorycard.core.update.DownloadResult
import com.valvonor.memorycard.core.update.LatestAppInfo
import com.valvonor.memorycard.core.update.ManualCheckState
import com.valvonor.memorycard.core.update.UpdateController
import com.valvonor.memorycard.core.update.UpdateDownloader
import com.valvonor.memorycard.core.update.UpdateVerdict
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 版本更新宿主 ViewModel。
 *
 * 汇总三块更新状态:静默判定 [verdict]、手动检查 [manualCheck]、
 * 更新包下载与安装的 [phase]。
 */
@HiltViewModel
class UpdateHostViewModel @Inject constructor(
    private val controller: UpdateController,
    private val downloader: UpdateDownloader,
    private val installer: ApkInstaller,
) : ViewModel() {

    /**
     * Both flows are passed through unchanged; this ViewModel only changes them indirectly via
     * controller calls.
     */
    val verdict: StateFlow<UpdateVerdict> = controller.verdict
    val manualCheck: StateFlow<ManualCheckState> = controller.manualCheck

    /**
     * Only this class writes the phase; the UI sees it read-only through phase.
     */
    private val _phase = MutableStateFlow<UpdateUiPhase>(UpdateUiPhase.Idle)
    val phase: StateFlow<UpdateUiPhase> = _phase.asStateFlow()

    /** 进行中的下载协程;取消要 join(),见 [dismissOptional]。 */
    private var downloadJob: Job? = null

    fun dismissOptional() {
        controller.dismissOptional()
        // 先把 downloadJob 置空,再 cancelAndJoin() 排空协程;排空后若期间无新下载启动才把
        // phase 清回 Idle(否则新下载写入的状态会被冲回 Idle)。无进行中的下载时直接回 Idle。
        val job = downloadJob
        downloadJob = null
        job?.let { j ->
            viewModelScope.launch {
                j.cancelAndJoin()
                if (downloadJob == null) _phase.value = UpdateUiPhase.Idle
            }
        } ?: run { _phase.value = UpdateUiPhase.Idle }
    }

    fun clearManualCheck() = controller.clearManualCheck()

    /** 无法拉起安装权限设置时主动转入 [UpdateUiPhase.NoInstaller](否则按钮静默死区)。 */
    fun openInstallSettings() {
        // Phase is left unchanged when the settings screen opens; only a false return changes it.
        if (!installer.requestInstallPermission()) {
            _phase.value = UpdateUiPhase.NoInstaller
        }
    }

    /** 立即更新:下载中不再启动新的下载协程(防重复点击/竞态下并发覆写 UI 态)。 */
    fun downloadAndInstall(info: LatestAppInfo) {
        // Only Downloading blocks a new start; from Idle, Failed, NoInstaller or
        // NeedsInstallPermission a tap starts a fresh attempt.
        if (_phase.value is UpdateUiPhase.Downloading) return
        // 未授权"安装未知来源应用"时不下载,先转入待授权态
        if (!installer.canInstall()) {
            _phase.value = UpdateUiPhase.NeedsInstallPermission
            return
        }
        // Set before launching, so a second tap that arrives while the coroutine is still starting
        // is rejected by the guard above.
        _phase.value = UpdateUiPhase.Downloading(0)
        downloadJob = viewModelScope.launch {
            // 地址非法(IllegalArgumentException)归一成网络失败,避免崩溃
            val result = try {
                // Progress is scaled and truncated, for example p = 0.425 gives 42.5 and then
                // Downloading(42).
                downloader.download(info) { p ->
                    _phase.value = UpdateUiPhase.Downloading((p * 100).toInt())
                }
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "更新包地址不合法，按下载失败处理", e)
                DownloadResult.Failed(DownloadFailure.NETWORK)
            }
            // Every path ends in a non-Downloading phase, which allows another attempt.
            when (result) {
                is DownloadResult.Done -> {
                    // 下载完成后移交安装器;安装器不可用时给用户明确反馈,而非静默停在下载完成态
                    _phase.value = if (installer.install(result.file)) UpdateUiPhase.Idle
                        else UpdateUiPhase.NoInstaller
                }
                is DownloadResult.Failed -> _phase.value = UpdateUiPhase.Failed(result.reason)
            }
        }
    }

    private companion object {
        const val TAG = "UpdateHostViewModel"
    }
}
