/*
 * Renders the clear action's label as berry-coloured text inside a button row, using the colors
 * given at construction.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.valvonor.memorycard.core.designsystem.ValvonorColors

/**
 * The RowScope receiver only places the content in a button row and is never read, hence the
 * suppression.
 */
@Suppress("UnusedReceiverParameter")
internal class ClearButtonContent(
    private val colors: ValvonorColors,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.import_action_clear),
            color = colors.berry,
        )
    }
}
