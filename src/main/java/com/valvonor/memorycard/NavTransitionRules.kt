/*
 * Holds pure functions: callers classify both routes with classOf, then pass the pair to kindFor.
 */
package com.valvonor.memorycard

/**
 * 路由转场的纯逻辑：把路由归类为 TAB / DRILL / SHEET；
 * TAB↔TAB 淡入穿越，任一端为面板时上推，其余走共享轴 X。
 */
internal object NavTransitionRules {

    // 主 Tab 路由。
    private val TAB_ROUTES = setOf("today", "notebook", "more")

    // 面板路由。
    private val SHEET_ROUTES = setOf(
        "quicknote", "backfill", "import", "self_study_picker",
    )

    /**
     * A null route and every unlisted route count as DRILL.
     */
    fun classOf(route: String?): NavRouteClass = when (route) {
        in TAB_ROUTES -> NavRouteClass.TAB
        in SHEET_ROUTES -> NavRouteClass.SHEET
        else -> NavRouteClass.DRILL
    }

    /** 由进入/退出类别决定转场轮廓。 */
    fun kindFor(from: NavRouteClass, to: NavRouteClass): NavTransitionKind = when {
        // For example, notebook to import gives TAB then SHEET, so it slides up, and closing the
        // sheet slides too.
        from == NavRouteClass.SHEET || to == NavRouteClass.SHEET -> NavTransitionKind.SLIDE_UP
        // Any DRILL end, such as TAB to DRILL, falls to else.
        from == NavRouteClass.TAB && to == NavRouteClass.TAB -> NavTransitionKind.FADE_THROUGH
        else -> NavTransitionKind.SHARED_AXIS_X
    }
}
