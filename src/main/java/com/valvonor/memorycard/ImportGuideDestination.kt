/*
 * Shows the import guide screen as a destination whose only action, going back, pops the top entry
 * from the navigation controller's back stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.importcards.ImportGuideScreen

internal class ImportGuideDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ImportGuideScreen(onBack = { navController.popBackStack() })
    }
}
