package com.valvonor.memorycard.core.diagnostics

import android.content.Context
import android.util.Log

/**
 * 未捕获异常处理器：诊断开启时把崩溃写成报告文件（下次启动由 [CrashUploader] 上报），
 * 再交还给原有处理器。
 */
object CrashHandler {
    private const val TAG = "CrashHandler"

    /**
     * [context] is kept as given: in Application.attachBaseContext the application context is not
     * set yet.
     */
    fun install(context: Context, config: CrashConfig) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val dir = CrashFiles.dir(context)
        val prefs = DiagnosticsPrefs(context)
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            // Writing must never hide the crash itself, so any failure here is only logged.
            try {
                if (prefs.isEnabled()) {
                    val now = System.currentTimeMillis()
                    CrashFiles.write(dir, CrashReportSerializer.toJson(error, config, InstallId.get(context), now), now)
                }
            } catch (e: Throwable) {
                Log.w(TAG, "崩溃报告写入失败", e)
            }
            previous?.uncaughtException(thread, error)
        }
    }
}
