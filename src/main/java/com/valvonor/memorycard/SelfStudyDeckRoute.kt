/*
 * Supplies the self-study deck destination's content, sending normal completion and a missing
 * handoff through two separate exit helpers on the controller.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.selfstudy.SelfStudyDeckScreen

/**
 * Only the controller is passed in; the screen decides which of the two exits to trigger.
 */
internal fun selfStudyDeckRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SelfStudyDeckScreen(
        onFinish = { navController.exitSelfStudyDeck() },
        onHandoffMissing = { navController.exitSelfStudyDeckOnHandoffMissing() },
    )
}
