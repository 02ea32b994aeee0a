/*
 * Hosts the review screen as a navigation destination, and its back action pops the back stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.review.ReviewScreen

class ReviewDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back pops the top back-stack entry, which returns the user to the previous screen.
        ReviewScreen(onBack = { navController.popBackStack() })
    }
}
