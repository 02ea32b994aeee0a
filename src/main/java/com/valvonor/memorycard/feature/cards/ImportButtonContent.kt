/*
 * Fills the top bar's import button with one of two contents, chosen by the importLocked flag of
 * the list UI state: a muted lock icon when import is locked, or else the import label in the
 * primary color.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun RowScope.ImportButtonContent(
    colors: ValvonorColors,
    state: State<MemoryCardListUiState>,
) {
    if (state.value.importLocked) {
        // The lock icon reuses the import string as its description, so screen readers still
        // announce the button's purpose.
        Icon(
            imageVector = Icons.Rounded.Lock,
            contentDescription = stringResource(R.string.memory_cards_import),
            tint = colors.inkSoft,
        )
    } else {
        Text(
            text = stringResource(R.string.memory_cards_import),
            color = colors.primary,
        )
    }
}
