/*
 * Renders the import guide's step heading as one lazy-list item, colored from the palette the
 * caller passes in.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun LazyItemScope.ImportGuideHeadingItem(colors: ValvonorColors) {
    // Uses ink, while the step items use the softer inkSoft, so the heading stands out above them.
    Text(text = stringResource(R.string.import_guide_steps_heading), color = colors.ink)
}
