/*
 * Shows a bonus XP amount as small extra-bold text in the palette's sky colour.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valvonor.memorycard.core.designsystem.ValvonorColors

@Composable
internal fun BonusXpLabel(xp: Int, c: ValvonorColors) {
    // xp is passed as the string resource's format argument.
    Text(
        stringResource(R.string.growth_bonus_xp, xp),
        color = c.sky,
        fontSize = 12.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}
