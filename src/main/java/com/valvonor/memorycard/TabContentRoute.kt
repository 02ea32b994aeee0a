/*
 * Hosts GrowthCenterScreen inside the TabContent wrapper with the supplied padding and connects
 * two actions: opening settings, and picking a day, which first hands the date to the shared
 * FocusDateViewModel and then switches to the notebook tab.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.growth.GrowthCenterScreen
import java.time.LocalDate

/**
 * 成长中心标签页的导航目的地。
 */
class TabContentRoute(
    private val padding: PaddingValues,
    private val navController: NavHostController,
    private val focusDate: FocusDateViewModel,
) {
/**
 * 在 Tab 容器中显示成长中心相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Padding comes from the constructor, not from this call.
        TabContent(padding = padding) {
        val onOpenSettings: () -> Unit = {
            navController.navigateOnce("settings")
        }
        // 选中某天后记录焦点日期并切换到笔记本标签页
        val onOpenDay: (LocalDate) -> Unit = { day: LocalDate ->
            focusDate.request(day)
            navController.navigateToTab("notebook")
        }
        // The day-picking callback is passed as onPickDate.
        GrowthCenterScreen(
            onOpenSettings = onOpenSettings,
            onPickDate = onOpenDay,
        )
        }
    }
}
