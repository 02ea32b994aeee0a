package com.valvonor.memorycard

/**
 * 路由在转场中的类别：主 Tab / 钻取页 / 面板。
 */
internal enum class NavRouteClass { TAB, DRILL, SHEET }
