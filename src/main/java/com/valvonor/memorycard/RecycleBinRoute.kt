/*
 * Renders RecycleBinScreen as a navigation destination, giving it only a back callback that pops
 * the top entry of the constructor's NavHostController.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.RecycleBinScreen

/**
 * 回收站页面的导航目的地。
 */
class RecycleBinRoute(
    private val navController: NavHostController,
) {
/**
 * 显示回收站相关模块界面。
 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack: () -> Unit = { navController.popBackStack() }
        
        // Back is the screen's only navigation hook from this route.
        RecycleBinScreen(onBack = onBack)
    }
}
