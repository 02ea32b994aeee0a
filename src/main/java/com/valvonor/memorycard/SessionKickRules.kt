package com.valvonor.memorycard

/**
 * 前台心跳踢线的路由守门：仅白名单路由放行，其它任何路由（含 null）默认拒绝。
 */
object SessionKickRules {

    /** Whether a foreground ping should fire for [route]. */
    fun isSafeToKick(route: String?): Boolean = when (route) {
        // This is an exact string match, so settings subpages and parameterized routes return
        // false.
        Routes.TODAY, Routes.NOTEBOOK, Routes.MORE -> true
        else -> false
    }
}
