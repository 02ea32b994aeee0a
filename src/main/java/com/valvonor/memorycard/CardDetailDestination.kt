/*
 * Renders the card detail screen as a navigation destination, wiring its back action to pop the
 * current entry off the shared controller's back stack.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.cards.CardDetailScreen

internal class CardDetailDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CardDetailScreen(
            onBack = {
                navController.popBackStack()
            },
        )
    }
}
