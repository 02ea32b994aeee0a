/*
 * Supplies the manage-subjects destination's content, whose back action pops this entry off the
 * navigation stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.ManageSubjectsScreen

/**
 * The controller is captured once here and used only when the screen asks to go back.
 */
internal fun manageSubjectsRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ManageSubjectsScreen(onBack = { navController.popBackStack() })
}
