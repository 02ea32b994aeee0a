/*
 * Renders the third import step as one lazy-list item, matching the first two steps in color.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun LazyItemScope.ImportGuideStep3Item(colors: ValvonorColors) {
    // Shares inkSoft with the other steps, so changing the steps' color means editing all three
    // items.
    Text(text = stringResource(R.string.import_guide_step3), color = colors.inkSoft)
}
