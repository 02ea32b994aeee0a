/*
 * Coordinates the diagnostics on/off flag, the uploader and the report directory. setEnabled saves
 * the flag first and wipes saved reports when turning it off. uploadPendingAsync checks the flag
 * and starts the upload on the injected scope without waiting. clearOnAccountDeletion wipes
 * reports and the installId whatever the flag says.
 */
package com.valvonor.memorycard.core.diagnostics

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 崩溃诊断开关 + 上报遗留报告 + 账号注销清理。 */
@Singleton
class DiagnosticsController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefs: DiagnosticsPrefs,
    private val uploader: CrashUploader,
    @DiagnosticsDir private val dir: File,
    @DiagnosticsScope private val scope: CoroutineScope,
) {
    fun isEnabled(): Boolean = prefs.isEnabled()

    /** 关闭时清空未上传报告，关/开都不暴露旧崩溃。 */
    fun setEnabled(enabled: Boolean) {
        prefs.setEnabled(enabled)
        if (!enabled) CrashFiles.clear(dir)
    }

    /** 仅开启状态下异步上报遗留报告（不阻塞调用方）。 */
    fun uploadPendingAsync() {
        if (!prefs.isEnabled()) return
        // Returns before the upload finishes, and the flag is read only once, at launch time.
        scope.launch { uploader.uploadPending() }
    }

    /**
     * 账号注销时调用：清空全部待上报崩溃报告 + 清除 installId（下次获取时重新生成）。
     */
    fun clearOnAccountDeletion() {
        CrashFiles.clear(dir)
        InstallId.reset(context)
    }
}
