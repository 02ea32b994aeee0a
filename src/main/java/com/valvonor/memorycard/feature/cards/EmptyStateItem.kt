/*
 * Renders the empty-state content as one lazy list item, reading the scope from the current UI
 * state value each time it composes.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class EmptyStateItem(private val state: State<MemoryCardListUiState>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        EmptyState(scope = state.value.scope)
    }
}
