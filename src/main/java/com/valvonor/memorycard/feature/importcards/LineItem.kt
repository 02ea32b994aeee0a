/*
 * Builds an indexed lazy-list row that shows one line as small single-line text. An index outside
 * the list throws.
 */
package com.valvonor.memorycard.feature.importcards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors

internal fun LineItem(
    lines: List<String>,
    colors: ValvonorColors
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val line = lines[index]
    Text(
        text = line,
        color = colors.inkSoft,
        fontSize = 12.sp,
        maxLines = 1
    )
}
