/*
 * Lets the user pick a self study scope: cancelling pops the picker off the back stack, and
 * picking passes the chosen scope key to Routes.selfStudyDeck and navigates there through
 * navigateOnce.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.selfstudy.SelfStudyPickerScreen

internal class SelfStudyPickerDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SelfStudyPickerScreen(
            onCancel = {
                navController.popBackStack()
            },
            onPick = { scopeKey ->
                navController.navigateOnce(Routes.selfStudyDeck(scopeKey))
            },
        )
    }
}
