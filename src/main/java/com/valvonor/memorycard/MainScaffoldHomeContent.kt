package com.valvonor.memorycard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.home.HomeScreen

import java.time.LocalDate

@Composable
private fun MainScaffoldHomeContent(
    navController: NavHostController,
    focusDate: FocusDateViewModel,
    entry: NavBackStackEntry,
    xp: State<Int>,
    badge: State<String>,
) {
    // Each callback is remembered against what it captures, so HomeScreen gets the same lambda
    // instances across recompositions. A new instance is built only when navController, focusDate
    // or entry changes.
    HomeScreen(
        onReviewClick = remember(navController) {
            { navController.navigateOnce("review") }
        },
        onLeechClick = remember(navController) {
            { navController.navigateOnce("leech") }
        },
        onQuizClick = remember(navController) {
            { navController.navigateOnce("quizprompt") }
        },
        onSettingsClick = remember(navController) {
            { navController.navigateOnce("settings") }
        },
        onExamClick = remember(navController) {
            { navController.navigateOnce("settings/exams") }
        },
        onSelfStudyClick = remember(navController) {
            { navController.navigateOnce("self_study_picker") }
        },
        onResolveClick = remember(navController) { { id: String -> navController.navigateOnce(Routes.resolve(id)) } },
        onHomeworkClick = remember(navController) { { id: String -> navController.navigateOnce(Routes.homework(id)) } },
        onDetailClick = remember(navController) { { id: String -> navController.navigateOnce(Routes.detail(id)) } },
        onDayClick = remember(focusDate, navController) { { day: LocalDate ->
            focusDate.request(day)
            // The day is handed to the shared focus-date model before the tab switch, so the
            // request is already set when the notebook opens.
            navController.navigateToTab("notebook")
        } },
        lastResolveXp = xp.value,
        lastResolveBadge = badge.value,
        // Clears the resolve result so it is shown only once.
        onResolveResultConsumed = remember(entry) {
            {
                // Keyed on entry so both keys are cleared on the handle of the back stack entry
                // now shown.
                entry.savedStateHandle["resolve_xp"] = null
                entry.savedStateHandle["resolve_badge"] = null
            }
        },
    )
}
