/*
 * Renders the import_groups_empty string as a lazy list item in soft ink with body typography.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

internal class GroupsEmptyItem(
    private val colors: ValvonorColors,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            stringResource(R.string.import_groups_empty),
            modifier = Modifier.padding(top = ValvonorSpacing.xxl + ValvonorSpacing.s),
            color = colors.inkSoft,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
