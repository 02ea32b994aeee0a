/*
 * Defines the three bottom tabs, each pairing a route string with its icon.
 */
package com.valvonor.memorycard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MenuBook
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 三个主 Tab（今日 / 记录 / 更多）及其路由与图标。
 */
enum class MainTab(val route: String, val icon: ImageVector) {
    /**
     * The route strings also appear as literals in MainChromeRules and NavTransitionRules, so
     * renaming one here means updating both.
     */
    TODAY("today", Icons.Rounded.WbSunny),
    NOTEBOOK("notebook", Icons.Rounded.MenuBook),
    MORE("more", Icons.Rounded.MoreHoriz),
}
