/*
 * Connects the settings screen's callbacks to navigation on one shared controller. Back pops the
 * top entry, each open action passes a fixed route to navigateOnce, and a finished import unwinds
 * the stack to the today screen.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.settings.SettingsScreen

class SettingsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingsScreen(
            onBack = { navController.popBackStack() },
            onOpenSubjects = { navController.navigateOnce("settings/subjects") },
            onOpenRecycleBin = { navController.navigateOnce("settings/recyclebin") },
            onOpenAbout = { navController.navigateOnce("settings/about") },
            onOpenHelp = { navController.navigateOnce("settings/help") },
            onOpenExams = { navController.navigateOnce("settings/exams") },
            onOpenImportGroups = { navController.navigateOnce("import_groups") },
            onOpenMemoryCards = { navController.navigateOnce("cards") },
            onOpenProfile = { navController.navigateOnce("settings/profile") },
            onImported = { navController.popBackStack("today", inclusive = false) }
        )
    }
}
