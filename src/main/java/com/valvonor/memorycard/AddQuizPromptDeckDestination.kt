/*
 * Wraps the add-quiz-prompt-deck screen as a navigation destination that the nav host can call
 * like a composable function.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.home.AddQuizPromptDeckScreen

class AddQuizPromptDeckDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Finishing pops the top back-stack entry, which returns the user to the previous screen.
        AddQuizPromptDeckScreen(onFinish = { navController.popBackStack() })
    }
}
