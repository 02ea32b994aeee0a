/*
 * Renders a clickable banner row inside a lazy list item, with a folder icon and the
 * clear-by-group text, and passes taps to the caller's import-groups callback.
 */
package com.valvonor.memorycard.feature.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.ClearByGroupBannerItem(
    onOpenImportGroups: () -> Unit,
) {
    BannerRow(
        text = stringResource(id = R.string.memory_cards_clear_by_group),
        icon = Icons.Rounded.FolderOpen,
        onClick = onOpenImportGroups,
    )
}
