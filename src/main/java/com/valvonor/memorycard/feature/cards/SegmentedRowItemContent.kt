/*
 * Wraps the scope segmented buttons in a full-width single-choice row so they fit as one lazy list
 * item, passing the view model and state through unchanged.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.ScopeSegmentedRowItem(
    viewModel: MemoryCardListViewModel,
    state: State<MemoryCardListUiState>,
) {
    SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
        ScopeSegmentedButtons(viewModel = viewModel, state = state)
    }
}
