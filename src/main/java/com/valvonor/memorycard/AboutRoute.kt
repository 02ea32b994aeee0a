/*
 * Renders AboutScreen as a navigation destination, routing its back action to the shared
 * NavHostController's stack and its credits action to the credits route.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.AboutScreen

/**
 * 关于页面的导航目的地。
 */
class AboutRoute(
    private val navController: NavHostController,
) {
/**
 * 显示关于相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // popBackStack returns a Boolean; the declared () -> Unit type discards it.
        val onBack: () -> Unit = { navController.popBackStack() }
        val onCredits: () -> Unit = { navController.navigateOnce("settings/credits") }
        
        AboutScreen(
        onBack = onBack,
        onOpenCredits = onCredits,
        )
    }
}
