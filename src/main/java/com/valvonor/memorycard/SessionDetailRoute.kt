/*
 * Supplies the session detail destination's content, whose back action pops this entry to return
 * to the previous screen.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.stats.SessionDetailScreen

/**
 * Nothing is read from the back stack entry here.
 */
internal fun sessionDetailRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SessionDetailScreen(onBack = { navController.popBackStack() })
}
