/*
 * Connects HomeScreen's callbacks to navigation and feeds it any pending resolve XP and badge.
 * Fixed routes go to plain strings, and id-based routes are built with Routes helpers. Each lambda
 * is remembered with its dependencies as keys, so HomeScreen gets the same callback objects across
 * recompositions unless navController, focusDate or entry changes.
 */
package com.valvonor.memorycard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.valvonor.memorycard.feature.home.HomeScreen

import java.time.LocalDate

@Composable
internal fun MainScaffoldHomeContent(
    navController: NavHostController,
    focusDate: FocusDateViewModel,
    entry: NavBackStackEntry,
    xp: State<Int?>,
    badge: State<String?>,
) {
    // Every navigation uses navigateOnce. The one exception is the date picker, which goes through
    // navigateToTab.
    HomeScreen(
        onOpenReview = remember(navController) {
            { navController.navigateOnce("review") }
        },
        onOpenLeech = remember(navController) {
            { navController.navigateOnce("leech") }
        },
        onOpenQuizPrompt = remember(navController) {
            { navController.navigateOnce("quizprompt") }
        },
        onOpenSettings = remember(navController) {
            { navController.navigateOnce("settings") }
        },
        onOpenExams = remember(navController) {
            { navController.navigateOnce("settings/exams") }
        },
        onOpenSelfStudy = remember(navController) {
            { navController.navigateOnce("self_study_picker") }
        },
        onResolve = remember(navController) { { id: String -> navController.navigateOnce(Routes.resolve(id)) } },
        onContinueHomework = remember(navController) { { id: String -> navController.navigateOnce(Routes.homework(id)) } },
        onOpenDetail = remember(navController) { { id: String -> navController.navigateOnce(Routes.detail(id)) } },
        onPickDate = remember(focusDate, navController) { { day: LocalDate ->
            focusDate.request(day)
            // The day is passed to focusDate before the switch to the notebook tab. This callback
            // is keyed on both focusDate and navController, so it changes if either one changes.
            navController.navigateToTab("notebook")
        } },
        pendingResolveXp = xp.value,
        pendingResolveBadge = badge.value,
        // Clears the resolve result so it is shown only once.
        onConsumeResolve = remember(entry) {
            {
                // Both saved-state keys on this back stack entry are set to null together. Because
                // the lambda is keyed on entry, it always clears the handle of the current entry.
                entry.savedStateHandle["resolve_xp"] = null
                entry.savedStateHandle["resolve_badge"] = null
            }
        },
    )
}
