/*
 * Sends a crash on a background thread through CrashHandler. It then builds a
 * DiagnosticsController the way the next start would and waits for CrashUploader to post the
 * pending report to StandInBackend. crashInBackground has to come before nextStart, because the
 * upload reads the report file that the crash leaves in the diagnostics dir. received() reads back
 * what the backend stored. The second test turns diagnostics off first and then expects no pending
 * file and no received report.
 */
package com.valvonor.memorycard.core.diagnostics

import android.app.Application
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.diagnostics.di.DiagnosticsModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** 崩溃报告：CrashHandler 捕获 → CrashFiles 落盘 → 下次启动上报到后端替身（仅诊断开启时）。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val standIn = StandInBackend(tls = true)
    private val config = CrashConfig(apiBase = standIn.baseUrl, versionName = "1.0.1", versionCode = "3", channel = "website")
    private val dir = DiagnosticsModule.provideDiagnosticsDir(app)

    @After
    fun stop() = standIn.close()

    private fun crashInBackground() {
        // Keeps the previous default handler so the finally block can restore it, and whatever
        // install leaves as the default handler does not outlive this test.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        CrashHandler.install(app, config)
        try {
            // join() waits until the thread has died, and an uncaught exception's handler runs on
            // that thread before it dies, so the crash has been handled before the pending count
            // is checked.
            Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** 下次启动时应用做的：组装诊断控制器并补传遗留报告。 */
    private fun nextStart(): DiagnosticsController =
        DiagnosticsController(
            app,
            DiagnosticsModule.provideDiagnosticsPrefs(app),
            CrashUploader(standIn.http, config, dir),
            dir,
            DiagnosticsModule.provideDiagnosticsScope(),
        ).also { it.uploadPendingAsync() }

    private fun received() = JSONObject(standIn.get("/_test/crashes")).getJSONArray("crashes")

    @Test
    fun crashIsWrittenAndUploadedByTheNextStart() {
        crashInBackground()
        assertEquals(1, CrashFiles.pending(dir).size)

        nextStart()
        // Polls every 20 ms for at most 10 seconds until no report is pending; a timeout leaves
        // the file in place and the next assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (CrashFiles.pending(dir).isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(CrashFiles.pending(dir).isEmpty())
        assertEquals(1, received().length())
        val report = received().getJSONObject(0)
        assertEquals(InstallId.get(app), report.getString("installId"))
        val top = report.getJSONObject("payload").getJSONArray("exceptions").getJSONObject(0)
        assertEquals(IllegalStateException::class.java.name, top.getString("type"))
        assertEquals("boom", top.getString("message"))
    }

    @Test
    fun nothingIsKeptOrUploadedWhileDiagnosticsAreOff() {
        nextStart().setEnabled(false)
        crashInBackground()

        nextStart()
        assertTrue(CrashFiles.pending(dir).isEmpty())
        assertEquals(0, received().length())
    }
}
