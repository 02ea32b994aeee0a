/*
 * Builds the memory card list's top app bar from the title string, the back navigation button and
 * the import action, and sets the container color to the design system background. It holds no
 * state of its own. The UI state and the lapse dialog flag pass unchanged to
 * TopAppBarActionsContent, which sets that flag when a locked import is tapped.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MemoryCardListTopAppBar(
    colors: ValvonorColors,
    onBack: () -> Unit,
    state: State<MemoryCardListUiState>,
    onOpenImport: () -> Unit,
    lapseDialog: MutableState<Boolean>,
) {
    TopAppBar(
        title = { Text(stringResource(R.string.memory_cards_title)) },
        navigationIcon = { NavigationIconContent(onBack = onBack) },
        actions = {
            TopAppBarActionsContent(
                state = state,
                onOpenImport = onOpenImport,
                lapseDialog = lapseDialog,
                colors = colors,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.bg),
    )
}
