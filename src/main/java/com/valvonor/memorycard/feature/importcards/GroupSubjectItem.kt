/*
 * Draws a subject heading for one group section in a lazy list, showing the section's subjectName
 * in soft ink with label typography.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

internal class GroupSubjectItem(
    private val section: ImportGroupSection,
    private val colors: ValvonorColors,
    private val reduceMotion: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The modifier starts from groupsItemAnimation on the item scope with the reduceMotion
        // flag. The top padding (m) is larger than the bottom (xs), so the heading sits closer to
        // what follows than to what precedes it.
        Text(
            section.subjectName,
            modifier = scope.groupsItemAnimation(reduceMotion)
                .padding(top = ValvonorSpacing.m, bottom = ValvonorSpacing.xs),
            color = colors.inkSoft,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
