/*
 * Emits the two options of a single-choice segmented row that switch the memory card list between
 * the library and all scopes. Each button is shown as selected when state.value.scope equals its
 * own scope, and a tap passes that scope to the view model's setScope.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.data.MemoryCardScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SingleChoiceSegmentedButtonRowScope.ScopeSegmentedButtons(
    viewModel: MemoryCardListViewModel,
    state: State<MemoryCardListUiState>,
) {
    SegmentedButton(
        selected = state.value.scope == MemoryCardScope.Library,
        onClick = remember(viewModel) { { viewModel.setScope(MemoryCardScope.Library) } },
        shape = SegmentedButtonDefaults.itemShape(index = 0, count = 2),
        modifier = Modifier.minimumInteractiveComponentSize(),
        label = { Text(stringResource(R.string.memory_cards_scope_library)) },
    )
    SegmentedButton(
        selected = state.value.scope == MemoryCardScope.All,
        onClick = remember(viewModel) { { viewModel.setScope(MemoryCardScope.All) } },
        shape = SegmentedButtonDefaults.itemShape(index = 1, count = 2),
        modifier = Modifier.minimumInteractiveComponentSize(),
        label = { Text(stringResource(R.string.memory_cards_scope_all)) },
    )
}
