/*
 * Renders HelpScreen as a navigation destination whose only action, back, pops the top entry of
 * the constructor's NavHostController.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.HelpScreen

/**
 * 帮助页面的导航目的地。
 */
class HelpRoute(
    private val navController: NavHostController,
) {
/**
 * 显示帮助相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The Boolean result of popBackStack is dropped by the () -> Unit type.
        val onBack: () -> Unit = { navController.popBackStack() }
        
        HelpScreen(onBack = onBack)
    }
}
