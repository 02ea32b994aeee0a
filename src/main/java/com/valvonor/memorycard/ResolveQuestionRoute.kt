/*
 * Supplies the resolve-question destination's content: closing just pops, while resolving also
 * stores xp and badge in the "today" entry's saved state.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valvonor.memorycard.feature.home.ResolveQuestionScreen

internal fun resolveQuestionRoute(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ResolveQuestionScreen(
        onClose = { navController.popBackStack() },
        onResolved = { xp, badge ->
            // Hand the result back to the today screen before leaving.
            navController.getBackStackEntry("today").savedStateHandle.let { savedState ->
                savedState["resolve_xp"] = xp
                // getBackStackEntry throws if "today" is not on the back stack, so resolving
                // relies on this screen having been opened above it.
                savedState["resolve_badge"] = badge
            }
            navController.popBackStack()
        },
    )
}
