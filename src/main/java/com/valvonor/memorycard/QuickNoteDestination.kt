/*
 * Hosts the quick note screen as a navigation destination, and its close action pops the back
 * stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.homework.QuickNoteScreen

class QuickNoteDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Closing pops the top back-stack entry and returns to the screen below it.
        QuickNoteScreen(onClose = { navController.popBackStack() })
    }
}
