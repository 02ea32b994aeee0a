/*
 * Connects the memory card list screen to navigation, turning each of its five callbacks into a
 * controller action: back pops the stack, and the rest route to card detail, import, import groups
 * or a self study deck.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.cards.MemoryCardListScreen

internal class MemoryCardListDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MemoryCardListScreen(
            onBack = {
                navController.popBackStack()
            },
            onOpenDetail = { entryId ->
                navController.navigateOnce(Routes.cardDetail(entryId))
            },
            onOpenImport = {
                navController.navigateOnce("import")
            },
            onOpenImportGroups = {
                navController.navigateOnce("import_groups")
            },
            onSelfStudy = { scopeKey ->
                navController.navigateOnce(Routes.selfStudyDeck(scopeKey))
            },
        )
    }
}
