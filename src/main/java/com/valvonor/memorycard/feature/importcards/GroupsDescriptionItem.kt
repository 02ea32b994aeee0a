/*
 * Shows an explanation above the group list whose text follows the shared UI state. It gives a
 * general description normally and merge guidance while the user is selecting groups. Because
 * state.value is read during composition, the text updates when that state changes.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

internal class GroupsDescriptionItem(
    private val colors: ValvonorColors,
    private val reduceMotion: Boolean,
    private val state: State<ImportGroupsUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = stringResource(
                when {
                    // Order matters here, because canMerge is only checked while selecting.
                    // Outside selection mode the general description wins even if canMerge is
                    // true. For example, selecting with canMerge false gives the need-two message.
                    !state.value.selecting -> R.string.import_groups_desc
                    state.value.canMerge -> R.string.import_groups_merge_ready
                    else -> R.string.import_groups_merge_need_two
                },
            ),
            modifier = scope.groupsItemAnimation(reduceMotion).padding(vertical = ValvonorSpacing.m),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
