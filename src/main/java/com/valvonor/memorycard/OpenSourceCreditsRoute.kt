/*
 * Renders OpenSourceCreditsScreen as a navigation destination whose back action pops the current
 * entry, returning to whichever destination lies beneath it on the stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.OpenSourceCreditsScreen

/**
 * 开放源代码鸣谢页面的导航目的地。
 */
class OpenSourceCreditsRoute(
    private val navController: NavHostController,
) {
/**
 * 显示开放源代码鸣谢相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Ignores the Boolean that popBackStack returns.
        val onBack: () -> Unit = { navController.popBackStack() }
        
        OpenSourceCreditsScreen(onBack = onBack)
    }
}
