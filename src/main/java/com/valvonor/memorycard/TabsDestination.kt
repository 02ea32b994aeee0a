/*
 * Builds the tabbed home destination from this back stack entry's saved state: the resolve_xp and
 * resolve_badge values are observed as Compose State and handed, with the controller and focus
 * date view model, to MainScaffoldHomeContent inside TabContent.
 */
package com.valvonor.memorycard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Called from a NavGraphBuilder composable content lambda with its scope and back stack entry.
 */
internal class TabsDestination(
    private val padding: PaddingValues,
    private val navController: NavHostController,
    private val focusDate: FocusDateViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Null until something stores an Int under this key on the entry's saved state handle;
        // later writes recompose with the new value.
        val resolveXp = entry.savedStateHandle.getStateFlow("resolve_xp", null as Int?).collectAsState()
        val resolveBadge = entry.savedStateHandle.getStateFlow("resolve_badge", null as String?).collectAsState()
        TabContent(
            padding = padding,
            content = { MainScaffoldHomeContent(navController, focusDate, entry,
                resolveXp,
                resolveBadge,
            ) },
        )
    }

    private companion object {
        fun resolveXpValue(resolveXp: androidx.compose.runtime.State<Int?>) = resolveXp.value
        fun resolveBadgeValue(resolveBadge: androidx.compose.runtime.State<String?>) = resolveBadge.value
    }
}
