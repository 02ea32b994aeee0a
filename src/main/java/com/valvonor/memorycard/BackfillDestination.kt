/*
 * Hosts the backfill screen as a navigation destination, and its close action pops the back stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.homework.BackfillScreen

class BackfillDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Closing pops the top entry and ignores the Boolean result, so the user lands on the
        // previous entry.
        BackfillScreen(
            onClose = { navController.popBackStack() }
        )
    }
}
