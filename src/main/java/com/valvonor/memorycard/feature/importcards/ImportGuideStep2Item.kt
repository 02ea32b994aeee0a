/*
 * Renders the second import step as one lazy-list item, styled the same way as the other steps.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun LazyItemScope.ImportGuideStep2Item(colors: ValvonorColors) {
    // Takes the color from the caller's palette rather than a fixed value, so the step follows the
    // active theme.
    Text(text = stringResource(R.string.import_guide_step2), color = colors.inkSoft)
}
