package com.valvonor.memorycard

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.valvonor.memorycard.core.auth.StandInBackend
import com.valvonor.memorycard.core.data.ValvonorDatabase
import java.io.File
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
        val activity = app.start().get()
        app.click("consent_age_adult")
        app.click("consent_agree")
        app.click("agree_checkbox")
        app.click("phone_login_entry")
        app.type("phone_field", PHONE)
        app.click("send_code")
        app.type("code_field", standIn.smsCode(PHONE))
        app.click("phone_login_submit")
        app.waitFor("onboarding") { app.has("先告诉我你的名字") }
        app.waitFor("the stages by name") { app.has("初中") }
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
        app.waitFor("four study-time ranges") { listOf("7天", "1个月", "3个月").all(app::has) }
        open("掌握情况", "stats/mastery")
        back("notebook")
        open("更多", "more")
        open("今天", "today")
        // The homework page needs a subject: four added in the picker sheet, then one picked.
        open("新建", "today")
        app.click("开始学习")
        for (subject in SUBJECTS) {
            app.click("添加科目")
            app.type("", subject)  // the sheet's only field; its hint is a text of its own
            app.click("添加")
        }
        open("数学", "homework/{subjectId}")
        back("today")

        // The pages that need data: a question and a gain kept for review (with a photo from the gallery),
        // noted quickly, and a backfilled session.
        val photo = File(activity.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        for (gain in listOf(false, true)) {
            open("新建", "today")
            open("快速记录", "quicknote")
            if (gain) app.toggle("加入复习") else app.click("疑问")
            app.type("", if (gain) "勾股定理" else "为什么天是蓝的")
            if (gain) {
                app.click("添加照片")
                app.click("从相册选择")
                app.pick(activity, Uri.fromFile(photo))
                app.click("使用")
            }
            open("保存记录", "today")
        }
        open("新建", "today")
        open("补录学习", "backfill")
        app.click("数学")
        app.click("保存记录")
        open("好的", "today")
        for ((label, route) in listOf("去解决" to "resolve/{entryId}", "已完成" to "detail/{sessionId}")) {
            open(label, route)
            back("today")
        }
        // The gain gets its question; in review the card shows one face at a time and a tap turns it.
        open("去补充", "quizprompt")
        app.type("", "直角三角形的三边有什么关系？")
        app.click("保存并下一张")
        open("完成", "today")
        open("去复习", "review")
        app.waitFor("the question side alone") { app.has("点一下看收获") && !app.has("点一下回到问题") }
        app.click("点一下看收获")
        app.waitFor("the gain side alone") { app.has("点一下回到问题") && !app.has("点一下看收获") }
        back("today")
        // A leech card has failed four reviews over weeks: its lapses go into the app's own database, off
        // the main thread as Room asks; the transaction's end tells the today tab.
        val component = (activity.application as ValvonorApp).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        val db = (component.javaClass.getDeclaredField("provideDatabaseProvider").apply { isAccessible = true }
            .get(component) as Provider<ValvonorDatabase>).get()
        thread {
            db.runInTransaction { db.openHelper.writableDatabase.execSQL("UPDATE reflection_entry SET fsrsLapses = ? WHERE inReview = 1", arrayOf(5)) }
        }.join()
        // A skipped leech (the gain, the one card kept for review) leaves the deck, and the nudge goes with it.
        open("去整理", "leech")
        app.click("跳过")
        open("完成", "today")
        app.waitFor("the leech nudge to go") { !app.has("去整理") }
        open("自由练习", "self_study_picker")
        open("全部卡片", "self_study_deck/{scopeKey}")
        app.waitFor("the question side alone") { app.has("点一下看收获") && !app.has("点一下回到问题") }
        back("today")
        open("设置", "settings")
        open("记忆卡片", "cards")
        open("直角三角形的三边有什么关系？", "card_detail/{entryId}")
        app.waitFor("the picked photo") { app.has("查看照片") }
        back("cards")
        back("settings")
        // A backup saved to a file and restored from it: the app lands on the today tab.
        val backup = Uri.fromFile(File(activity.cacheDir, "backup.zip"))
        app.click("导出数据")
        app.click("保存到文件")
        app.pick(activity, backup)
        app.click("从备份恢复")
        app.pick(activity, backup)
        open("恢复", "today")
        // With a session for each of the other three subjects backfilled, 全科达人 is newly lit on the last reward.
        for (subject in SUBJECTS.drop(1)) {
            open("新建", "today")
            open("补录学习", "backfill")
            app.click(subject)
            app.click("保存记录")
            if (subject == SUBJECTS.last()) app.waitFor("全科达人 newly lit") { app.has("点亮新徽章") && app.has("全科达人") }
            open("好的", "today")
        }
    }

    private companion object {
        const val PHONE = "13800000001"
        val SUBJECTS = listOf("数学", "语文", "英语", "物理")
    }
}
