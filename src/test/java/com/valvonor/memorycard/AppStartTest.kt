package com.valvonor.memorycard

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valvonor.memorycard.core.auth.AuthState
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.auth.LoginResult
import com.valvonor.memorycard.wxapi.WXEntryActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app as its host starts it: ValvonorApp and MainActivity with the backend stand-in on the port
 * the build baked in (-Dapi.base.url=http://127.0.0.1:18080).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ValvonorApp::class, qualifiers = "w411dp-h891dp")
class AppStartTest {
    private val standIn = StandInBackend(port = AppDriver.standInPort())

    @After
    fun tearDown() {
        standIn.close()
        AppDriver.forgetInstall()
    }

    /** A fresh install opens on the consent gate; the first screen is drawn to app/target/first-screen.png. */
    @Test
    fun freshInstallOpensOnTheConsentGate() {
        val activity = AppDriver.start().get()
        AppDriver.waitFor("the consent gate") { AppDriver.has("开始前，请阅读并同意以下条款") }
        AppDriver.frames(1000)
        val png = AppDriver.screenshot(activity.window.decorView, File("target/first-screen.png").absoluteFile)
        println("first screen: $png")
    }

    /** Reopened in the same process while signed out (a new activity over the known session state), the app shows the login wall. */
    @Test
    fun reopeningWhileSignedOutShowsTheLoginWall() {
        val first = AppDriver.start()
        AppDriver.click("consent_age_adult")
        AppDriver.click("consent_agree")
        AppDriver.waitFor("the login wall") { AppDriver.has("phone_login_entry") }
        first.pause().stop().destroy()

        AppDriver.start()
        AppDriver.waitFor("the login wall again") { AppDriver.has("phone_login_entry") }
        AppDriver.frames(500)
    }

    /** WeChat answers a sign-in request through WXEntryActivity; the code is exchanged and the user is in. */
    @Test
    // The WeChat SDK's classes carry no stack map frames, which the JVM's verifier needs; Robolectric
    // rewrites them with frames when it instruments them.
    @Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
    fun weChatResponseThroughWXEntryActivitySignsIn() {
        val app = ApplicationProvider.getApplicationContext<ValvonorApp>()
        // The SDK talks only to an installed WeChat that carries WeChat's signing certificate.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = WECHAT
            applicationInfo = ApplicationInfo().apply { packageName = WECHAT }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(WECHAT_CERTIFICATE))
        })
        val login = CoroutineScope(Dispatchers.IO).async { app.authRepository.loginWithWeChat() }
        AppDriver.waitFor("the request to WeChat") {
            shadowOf(app).peekNextStartedActivity()?.component?.packageName == WECHAT
        }

        // WeChat's answer, sent the way WeChat sends it: the SDK's channel to <package>.wxapi.WXEntryActivity.
        val answer = Bundle().apply {
            SendAuth.Resp().apply { errCode = 0; code = "wx-code-1"; state = "valvonor_login" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp"
            bundle = answer
        })
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == WXEntryActivity::class.java.name }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()

        assertEquals(LoginResult.Success, runBlocking { withTimeout(10_000) { login.await() } })
        assertEquals(AuthState.LoggedIn(needsReauth = false), app.authRepository.authState.value)
        assertEquals(true, entry.isFinishing)
    }

    private companion object {
        const val WECHAT = "com.tencent.mm"

        /** WeChat's signing certificate, as the WeChat SDK checks it (public). */
        const val WECHAT_CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30090603550406" +
            "1302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e313530" +
            "33060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c" +
            "696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e" +
            "6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d31313031" +
            "31393134333933325a170d3431303131313134333933325a3081b9310b3009060355040613023836311230100603" +
            "55040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c5465" +
            "6e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038" +
            "060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d" +
            "656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d0101010500" +
            "03818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d" +
            "0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a" +
            "4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e" +
            "930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582" +
            "422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df01" +
            "8acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb43" +
            "9e069d3629cd7732a13fff7b891499"
    }
}
