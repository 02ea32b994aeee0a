package com.valvonor.memorycard

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From a fresh install through consent, SMS sign-in against the stand-in and onboarding to the
 * today tab, then through the tabs and pages of the main NavHost by the app's own buttons.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// instrumentedPackages: its own Robolectric sandbox, apart from tests that leave app singletons behind.
@Config(application = ValvonorApp::class, qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.tencent.mm.opensdk"])
class AppWalkTest {
    private val standIn = StandIn(AppDriver.standInPort())
    private val app = AppDriver

    @After
    fun tearDown() {
        standIn.close()
        AppDriver.forgetInstall()
    }

    @Test
    fun walksFromConsentThroughSignInToEveryTabAndPage() {
        val activity = app.start()
        app.click("consent_age_adult")
        app.click("consent_agree")
        app.click("agree_checkbox")
        app.click("phone_login_entry")
        app.type("phone_field", PHONE)
        app.click("send_code")
        app.type("code_field", standIn.smsCode(PHONE))
        app.click("phone_login_submit")
        app.waitFor("onboarding") { app.has("先告诉我你的名字") }
        app.type("名字", "小溪")
        app.click("开始吧")
        app.waitFor("the today tab") { CurrentDestination.route == "today" }

        fun open(label: String, route: String) {
            app.click(label)
            app.waitFor("page $route") { CurrentDestination.route == route }
        }
        fun back(route: String) {
            activity.onBackPressedDispatcher.onBackPressed()
            app.waitFor("back on $route") { CurrentDestination.route == route }
        }

        open("设置", "settings")
        for ((label, route) in listOf(
            "记忆卡片" to "cards",
            "科目管理" to "settings/subjects",
            "回收站" to "settings/recyclebin",
            "导入组" to "import_groups",
        )) {
            open(label, route)
            back("settings")
        }
        back("today")

        for ((label, route) in listOf("快速记录" to "quicknote", "补录学习" to "backfill")) {
            open("新建", "today")
            open(label, route)
            back("today")
        }

        open("笔记本", "notebook")
        open("更多", "more")
        open("今天", "today")
    }

    private companion object {
        const val PHONE = "13800000001"
    }
}
