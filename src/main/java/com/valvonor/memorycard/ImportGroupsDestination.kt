/*
 * Hosts the import groups screen inside navigation: going back pops this entry, while choosing
 * self study builds a deck route from the picked scope key and hands it to navigateOnce.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.importcards.ImportGroupsScreen

internal class ImportGroupsDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ImportGroupsScreen(
            onBack = {
                navController.popBackStack()
            },
            onSelfStudy = { scopeKey ->
                navController.navigateOnce(Routes.selfStudyDeck(scopeKey))
            },
        )
    }
}
