/*
 * Renders the first import step as one lazy-list item, so it can only be called from inside a lazy
 * list's item content.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun LazyItemScope.ImportGuideStep1Item(colors: ValvonorColors) {
    // stringResource looks up the text for the current locale each time this item composes.
    Text(text = stringResource(R.string.import_guide_step1), color = colors.inkSoft)
}
