/*
 * Holds the navigation route strings and builds concrete routes for the parameterized ones. Each
 * builder fills the same prefix as its template, such as "homework/{subjectId}", so a builder and
 * its template must keep matching prefixes. Every argument goes through encodeArg so that
 * characters like '/' cannot split a value into extra path segments.
 */
package com.valvonor.memorycard

import java.net.URLEncoder

/** 路由表。 */
object Routes {
    // Self-study：
    const val SELF_STUDY_PICKER = "self_study_picker"
    /**
     * The placeholder name must stay equal to ARG_SELF_STUDY_SCOPE for both to refer to the same
     * argument.
     */
    const val SELF_STUDY_DECK = "self_study_deck/{scopeKey}" // scopeKey 导航参数需编码

    // 4 tabs
    const val TODAY = "today"
    const val CARDS = "cards"
    const val REVIEW = "review"
    const val MORE = "more"

    // More 内子页
    const val NOTEBOOK = "notebook"
    const val LEECH = "leech"
    const val SETTINGS = "settings"
    // 设置子页：
    const val SETTINGS_PROFILE = "settings/profile"
    const val SETTINGS_SUBJECTS = "settings/subjects"
    const val SETTINGS_EXAMS = "settings/exams"
    const val SETTINGS_HELP = "settings/help"
    const val SETTINGS_ABOUT = "settings/about"
    const val SETTINGS_CREDITS = "settings/credits"
    const val SETTINGS_RECYCLEBIN = "settings/recyclebin"
    const val IMPORT = "import"
    const val IMPORT_GROUPS = "import_groups"
    const val IMPORT_GUIDE = "import_guide"
    const val QUIZ_PROMPT = "quizprompt"
    const val QUICKNOTE = "quicknote"

    /** 错题详情。参数 entryId。 */
    const val CARD_DETAIL = "card_detail/{entryId}"

    const val BACKFILL = "backfill"
    const val RESULT_RESOLVE_XP = "resolve_xp"
    const val RESULT_RESOLVE_BADGE = "resolve_badge"
    const val MASTERY = "stats/mastery"

    const val HOMEWORK = "homework/{subjectId}"
    const val DETAIL = "detail/{sessionId}"
    const val RESOLVE = "resolve/{entryId}" // 整理识别结果

    // 导航参数
    const val ARG_SESSION_ID = "sessionId"
    const val ARG_SUBJECT_ID = "subjectId"
    const val ARG_ENTRY_ID = "entryId"
    // 自习入口参数（值需经 URL 编码后入导航）。
    const val ARG_SELF_STUDY_SCOPE = "scopeKey"
    /**
     * Same string as ARG_ENTRY_ID; it matches the {entryId} placeholder in CARD_DETAIL.
     */
    const val ARG_ENTRY_ID_CARD = "entryId"

    /** 拼带 scopeKey 的自习 deck 入口；scopeKey 导航前先 URL 编码。 */
    fun selfStudyDeck(scopeKey: String): String =
        "self_study_deck/${encodeArg(scopeKey)}"

    /** 作业入口。 */
    fun homework(subjectId: String): String = "homework/${encodeArg(subjectId)}"

    /** 整理识别结果入口。 */
    fun resolve(entryId: String): String = "resolve/${encodeArg(entryId)}"

    /**
     * Example: "a b/c" becomes "detail/a%20b%2Fc".
     */
    fun detail(sessionId: String): String = "detail/${encodeArg(sessionId)}"

    /**
     * A literal plus is already %2B after URLEncoder, so the later replacement touches only
     * spaces: "1+1" becomes "card_detail/1%2B1".
     */
    fun cardDetail(entryId: String): String = "card_detail/${encodeArg(entryId)}"

    /**
     * URL-encode 一段导航参数：
     *  1) URLEncoder.encode 把空格变 `+`、其他 unsafe 字符（`:` `/` 等）转 `%XX`；
     *  2) 把字面 `+` 替换成 `%20`，让空格按路径编码还原。
     */
    private fun encodeArg(raw: String): String =
        URLEncoder.encode(raw, "UTF-8").replace("+", "%20")
}
