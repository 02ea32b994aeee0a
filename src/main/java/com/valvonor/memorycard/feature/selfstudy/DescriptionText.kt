/*
 * Draws the picker's explanatory text as an item of a lazy list, styled with the MaterialTheme
 * body medium typography.
 */
package com.valvonor.memorycard.feature.selfstudy

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.core.designsystem.ValvonorColors
import com.valvonor.memorycard.core.designsystem.ValvonorSpacing

@Composable
private fun LazyItemScope.DescriptionText(colors: ValvonorColors) {
    // Colour comes from the passed ValvonorColors rather than the theme; padding differs above and
    // below.
    Text(
        text = stringResource(R.string.self_study_picker_desc),
        modifier = Modifier.padding(
            top = ValvonorSpacing.s,
            bottom = ValvonorSpacing.m,
        ),
        style = MaterialTheme.typography.bodyMedium,
        color = colors.inkSoft,
    )
}
