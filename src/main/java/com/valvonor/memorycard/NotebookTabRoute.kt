/*
 * Supplies the notebook tab's content: a stats screen wrapped in tab padding, whose open actions
 * go through navigateOnce to the detail, settings, cards and mastery routes. A pending focus date
 * from the shared view model is handed down, and the screen clears it through that same view
 * model's consume.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.stats.StatsScreen

/**
 * The focus date is collected as state inside the lambda, so the tab recomposes and passes each
 * new date whenever the view model changes it.
 */
internal fun notebookTabRoute(
    focusDate: FocusDateViewModel,
    padding: PaddingValues,
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val pendingFocusDate = focusDate.focusDate.collectAsState()
    TabContent(
        padding = padding,
        content = {
            StatsScreen(
                onOpenDetail = { sessionId ->
                    navController.navigateOnce(Routes.detail(sessionId))
                },
                onOpenSettings = {
                    navController.navigateOnce("settings")
                },
                onOpenMemoryCards = {
                    navController.navigateOnce("cards")
                },
                onOpenMastery = {
                    navController.navigateOnce("stats/mastery")
                },
                focusDate = pendingFocusDate.value,
                onConsumeFocusDate = focusDate::consume,
            )
        },
    )
}
