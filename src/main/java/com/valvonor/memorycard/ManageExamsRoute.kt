/*
 * Renders ManageExamsScreen as a navigation destination backed by the injected NavHostController.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.ManageExamsScreen

/**
 * 管理考试页面的导航目的地。
 */
class ManageExamsRoute(
    private val navController: NavHostController,
) {
/**
 * 显示管理考试、课程相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = { navController.popBackStack() }
        
        // No other navigation is handed to the screen, so back is its only way out through this
        // route.
        ManageExamsScreen(onBack = onBack)
    }
}
