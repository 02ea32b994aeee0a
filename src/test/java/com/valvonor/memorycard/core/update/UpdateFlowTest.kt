/*
 * Publishes a release to StandInBackend from a temp folder, then drives UpdateController and
 * UpdateHostViewModel through the check, the download, the verification and the handoff to the
 * installer. publish must run before config, controller or hostViewModel, since each of these
 * reads standIn. stop closes whichever backend publish started. The tests assert on the
 * controller's flows, on the view model's phase, on the Intent that Robolectric records as started
 * and on the APK cache directory.
 */
package com.valvonor.memorycard.core.update

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.data.TimeProvider
import com.valvonor.memorycard.core.update.di.UpdateProvidesModule
import com.valvonor.memorycard.update.UpdateHostViewModel
import com.valvonor.memorycard.update.UpdateUiPhase
import java.io.File
import java.time.ZoneId
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** 自更新：检查 → 下载 → 校验 → 交给系统安装器，对着后端替身跑。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateFlowTest {
    @get:Rule val tmp = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val apk = ByteArray(100_000) { (it * 31).toByte() }
    /**
     * lateinit because the backend can only start after publish has written latest.json; if a test
     * never calls publish, stop throws on the uninitialized property.
     */
    private lateinit var standIn: StandInBackend

    @After
    fun stop() = standIn.close()

    /** 替身发布一个版本（本安装是 3）；[sha256] 缺省时替身按 APK 算。 */
    private fun publish(versionCode: Int, sha256: String? = null) {
        File(tmp.root, "app.apk").writeBytes(apk)
        val latest = File(tmp.root, "latest.json")
        // apkFile points the backend at the app.apk written just above; when sha256 is null, the
        // field is left out of the JSON entirely.
        latest.writeText(
            """{"versionCode":$versionCode,"versionName":"1.0.$versionCode","minSupportedVersionCode":1,""" +
                """"releaseNotes":"修复若干问题","apkFile":"app.apk"${sha256?.let { ""","sha256":"$it"""" } ?: ""}}""",
        )
        standIn = StandInBackend(tls = true, latest = latest)
    }

    /**
     * currentVersionCode 3 is what the published versions are compared against: versionCode 4
     * yields an Optional verdict and 3 yields UpToDate.
     */
    private fun config() = UpdateConfig(
        apiBaseUrl = standIn.baseUrl,
        keepCriticalVersions = 3,
        strictSigning = true,
        selfUpdateEnabled = true,
        currentVersionCode = 3,
    )

    private fun controller() = UpdateController(
        UpdateChecker(standIn.http, config()),
        DataStoreUpdatePrefs(PreferenceDataStoreFactory.create { File(tmp.root, "update_prefs.preferences_pb") }),
        config(),
        TimeProvider { System.currentTimeMillis() },
        Provider { ZoneId.systemDefault() },
        UpdateProvidesModule.provideUpdateScope(),
    )

    private fun hostViewModel(controller: UpdateController): UpdateHostViewModel {
        // Robolectric's package manager is set to allow install requests before the installer is
        // built.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        return UpdateHostViewModel(controller, UpdateDownloader(app, standIn.http), SystemApkInstaller(app))
    }

    /** 下载在 IO 上跑，结果回到主线程；推着主 looper 等它落定。 */
    private fun awaitSettled(vm: UpdateHostViewModel): UpdateUiPhase {
        val deadline = System.currentTimeMillis() + 20_000
        // While the phase is Downloading, idles the main looper so the posted result can land, for
        // at most 20 seconds, and then returns whatever phase holds.
        while (vm.phase.value is UpdateUiPhase.Downloading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.phase.value
    }

    @Test
    fun newerVersionIsDownloadedVerifiedAndHandedToTheInstaller() {
        publish(versionCode = 4)
        val controller = controller()
        controller.checkIfDue()
        // Waits on the verdict flow for the first Optional, and fails after 10 seconds.
        val verdict = runBlocking { withTimeout(10_000) { controller.verdict.first { it is UpdateVerdict.Optional } } }
        val info = (verdict as UpdateVerdict.Optional).info
        assertEquals("1.0.4", info.versionName)

        val vm = hostViewModel(controller)
        vm.downloadAndInstall(info)
        // A completed handoff returns the phase to Idle.
        assertEquals(UpdateUiPhase.Idle, awaitSettled(vm))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The download is saved as app-4.apk, named after the version code, in the apk folder of
        // the cache dir; the Intent must carry its FileProvider URI.
        val handed = File(app.cacheDir, "apk/app-4.apk")
        assertEquals(FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", handed), intent.data)
        assertArrayEquals(apk, handed.readBytes())
    }

    @Test
    fun checkFindsNoNewerVersion() {
        publish(versionCode = 3)
        val controller = controller()
        controller.checkNow()
        // Skips CHECKING and takes the first settled manual-check state.
        val state = runBlocking { withTimeout(10_000) { controller.manualCheck.first { it != ManualCheckState.CHECKING } } }
        assertEquals(ManualCheckState.UP_TO_DATE, state)
        assertEquals(UpdateVerdict.UpToDate, controller.verdict.value)
    }

    @Test
    fun downloadWithWrongChecksumIsDeletedAndNotInstalled() {
        publish(versionCode = 4, sha256 = "0".repeat(64))
        // Takes info straight from UpdateChecker instead of waiting on the controller's verdict.
        val info = runBlocking { UpdateChecker(standIn.http, config()).fetchLatest()!!.info }

        val vm = hostViewModel(controller())
        vm.downloadAndInstall(info)
        assertEquals(UpdateUiPhase.Failed(DownloadFailure.CHECKSUM_MISMATCH), awaitSettled(vm))
        assertNull(shadowOf(app).nextStartedActivity)
        // isNullOrEmpty accepts a missing apk folder as well as an empty one, so the failed
        // download must leave no file behind.
        assertTrue(File(app.cacheDir, "apk").listFiles().isNullOrEmpty())
    }
}
