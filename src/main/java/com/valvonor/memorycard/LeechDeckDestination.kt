/*
 * Hosts the leech deck screen as a navigation destination, and finishing that screen pops the back
 * stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.leech.LeechDeckScreen

class LeechDeckDestination(private val navController: NavHostController) {
    /**
     * The operator invoke lets an instance of this class be called directly like a composable.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LeechDeckScreen(onFinish = { navController.popBackStack() })
    }
}
