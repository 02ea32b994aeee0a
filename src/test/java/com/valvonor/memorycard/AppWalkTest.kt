package com.valvonor.memorycard

import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.data.ValvonorDatabase
import javax.inject.Provider
import kotlin.concurrent.thread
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
    private val standIn = StandInBackend(port = AppDriver.standInPort())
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
            "科目管理" to "settings/subjects",
            "回收站" to "settings/recyclebin",
            "导入组" to "import_groups",
            "设置你的资料" to "settings/profile",
            "使用帮助" to "settings/help",
        )) {
            open(label, route)
            back("settings")
        }
        open("记忆卡片", "cards")
        open("导入", "import")
        open("导入指南", "import_guide")
        back("import")
        back("cards")
        back("settings")
        open("关于", "settings/about")
        open("致谢", "settings/credits")
        back("settings/about")
        back("settings")
        app.toggle("备考模式")
        open("考试管理", "settings/exams")
        back("settings")
        back("today")
        open("自由练习", "self_study_picker")
        back("today")

        for ((label, route) in listOf("快速记录" to "quicknote", "补录学习" to "backfill")) {
            open("新建", "today")
            open(label, route)
            back("today")
        }

        open("笔记本", "notebook")
        open("掌握情况", "stats/mastery")
        back("notebook")
        open("更多", "more")
        open("今天", "today")
        // The homework page needs a subject: added in the picker sheet, then picked.
        open("新建", "today")
        app.click("开始学习")
        app.click("添加科目")
        app.type("", "数学")  // the sheet's only field; its hint is a text of its own
        app.click("添加")
        open("数学", "homework/{subjectId}")
        back("today")

        // The pages that need data: a question and a gain kept for review, noted quickly, and a backfilled
        // session.
        for (gain in listOf(false, true)) {
            open("新建", "today")
            open("快速记录", "quicknote")
            if (gain) app.toggle("加入复习") else app.click("疑问")
            app.type("", if (gain) "勾股定理" else "为什么天是蓝的")
            open("保存记录", "today")
        }
        open("新建", "today")
        open("补录学习", "backfill")
        app.click("数学")
        app.click("保存记录")
        open("好的", "today")
        for ((label, route) in listOf(
            "去解决" to "resolve/{entryId}",
            "去复习" to "review",
            "去补充" to "quizprompt",
            "已完成" to "detail/{sessionId}",
        )) {
            open(label, route)
            back("today")
        }
        // A leech card has failed four reviews over weeks: its lapses go into the app's own database, off
        // the main thread as Room asks; the transaction's end tells the today tab.
        val component = (activity.application as ValvonorApp).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        val db = (component.javaClass.getDeclaredField("provideDatabaseProvider").apply { isAccessible = true }
            .get(component) as Provider<ValvonorDatabase>).get()
        thread {
            db.runInTransaction { db.openHelper.writableDatabase.execSQL("UPDATE reflection_entry SET fsrsLapses = ? WHERE inReview = 1", arrayOf(5)) }
        }.join()
        open("去整理", "leech")
        back("today")
        open("自由练习", "self_study_picker")
        open("全部卡片", "self_study_deck/{scopeKey}")
        back("today")
        open("设置", "settings")
        open("记忆卡片", "cards")
        open("勾股定理", "card_detail/{entryId}")
        back("cards")
    }

    private companion object {
        const val PHONE = "13800000001"
    }
}
