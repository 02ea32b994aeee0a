/*
 * Renders ProfileScreen as a navigation destination; its single callback, back, removes the
 * current entry from the NavHostController's back stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.ProfileScreen

/**
 * 个人资料页面的导航目的地。
 */
class ProfileRoute(
    private val navController: NavHostController,
) {
/**
 * 显示个人设置界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // When nothing can be popped, popBackStack returns false, which this lambda discards.
        val onBack: () -> Unit = { navController.popBackStack() }
        
        ProfileScreen(onBack = onBack)
    }
}
