/*
 * Builds the label of the self-study button and reads selfStudyLocked from the shared UI state
 * each time it composes. When locked, it puts a small lock icon before the text and dims the text
 * to soft ink. Otherwise the text appears alone in the primary colour.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

/**
 * The RowScope receiver only ties this content to a button row and is never read, hence the
 * suppression.
 */
@Suppress("UnusedReceiverParameter")
internal class SelfStudyButtonContent(
    private val colors: ValvonorColors,
    private val state: State<ImportGroupsUiState>,
) {
    @Composable
    operator fun RowScope.invoke() {
        if (state.value.selfStudyLocked) {
            Icon(
                Icons.Rounded.Lock,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.inkSoft,
            )
            // The xs spacer separates the 16 dp lock icon from the label. It is emitted only
            // together with the icon, so the unlocked label has no leading gap.
            Spacer(Modifier.width(ValvonorSpacing.xs))
        }
        Text(
            stringResource(R.string.import_action_self_study),
            color = if (state.value.selfStudyLocked) colors.inkSoft else colors.primary,
        )
    }
}
