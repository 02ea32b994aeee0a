package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.cards.MemoryCardListScreen

private class MemoryCardListDestination(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MemoryCardListScreen(
            onBack = {
                navController.popBackStack()
            },
            onCardClick = { entryId ->
                navigateOnce(navController, Routes.cardDetail(entryId))
            },
            onImport = {
                navigateOnce(navController, "import")
            },
            onImportGroups = {
                navigateOnce(navController, "import_groups")
            },
            onSelfStudy = { scopeKey ->
                navigateOnce(navController, Routes.selfStudyDeck(scopeKey))
            },
        )
    }
}
