/*
 * Shows a count of newly mastered items in small, bold grass-deep text, worded by the
 * growth_mastery_new string resource.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors

// 新掌握数量
private class MasteryNewLabel(private val colors: ValvonorColors) {
    /**
     * Called as label(dN) through operator invoke, and dN fills the resource's format argument, so
     * the resource decides how a count like 3 reads.
     */
    @Composable operator fun invoke(dN: Int) {
        Text(
            text = stringResource(R.string.growth_mastery_new, dN),
            color = colors.grassDeep, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold,
        )
    }
}
