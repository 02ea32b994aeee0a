/*
 * Lists the stages of the update-now flow that UpdateHostViewModel writes; Downloading holds a
 * truncated whole-number percent, and Failed holds the downloader's failure reason.
 */
package com.valvonor.memorycard.update

import com.valvonor.memorycard.core.update.DownloadFailure

/** 立即更新阶段。 */
sealed interface UpdateUiPhase {
    data object Idle : UpdateUiPhase
    /** 待授权"安装未知来源应用":未授权前不下载。 */
    data object NeedsInstallPermission : UpdateUiPhase
    data class Downloading(val percent: Int) : UpdateUiPhase
    data class Failed(val reason: DownloadFailure) : UpdateUiPhase
    /** 安装器不可用,或无法拉起安装权限设置页。 */
    data object NoInstaller : UpdateUiPhase
}
