/*
 * Supplies the homework flow destination's content, returning to the previous entry when the flow
 * finishes.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.homework.HomeworkFlowScreen

/**
 * Popping removes only the top entry, so whichever screen opened the flow reappears.
 */
internal fun homeworkFlowRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HomeworkFlowScreen(
        onFinish = { navController.popBackStack() },
    )
}
