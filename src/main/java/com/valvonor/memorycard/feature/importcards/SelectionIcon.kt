/*
 * Draws a selection marker whose icon and tint both follow the selected flag fixed at
 * construction.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.valvonor.memorycard.core.designsystem.ValvonorColors

internal class SelectionIcon(
    private val selected: Boolean,
    private val colors: ValvonorColors,
) {
    @Composable
    operator fun invoke() {
        // Selected shows a filled check circle in the primary colour, and unselected shows an
        // empty radio circle in soft ink. The null contentDescription leaves the icon out of
        // accessibility announcements.
        Icon(
            if (selected) Icons.Rounded.CheckCircle else Icons.Rounded.RadioButtonUnchecked,
            contentDescription = null,
            tint = if (selected) colors.primary else colors.inkSoft,
        )
    }
}
