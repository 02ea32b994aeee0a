/*
 * Maps the current route to the shell elements the scaffold shows.
 */
package com.valvonor.memorycard

/**
 * 由当前路由推导 Scaffold 外壳：今日 / 记录显示底部栏与 FAB，
 * “更多”仅显示底部栏，其他页面都隐藏。
 */
object MainChromeRules {
    /**
     * These literals must match MainTab's routes; a null or unmatched route hides both.
     */
    fun forRoute(route: String?): MainChrome = when (route) {
        "today" -> MainChrome(showBottomBar = true, showFab = true)
        "notebook" -> MainChrome(showBottomBar = true, showFab = true)
        "more" -> MainChrome(showBottomBar = true, showFab = false)
        else -> MainChrome(showBottomBar = false, showFab = false)
    }
}
