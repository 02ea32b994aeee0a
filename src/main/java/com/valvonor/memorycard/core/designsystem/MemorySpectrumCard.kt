/*
 * Renders a card that summarizes how many items fall into each memory tier. It shows a header with
 * the title and total, then a bar split into colored segments sized by each tier's share, then a
 * legend with a color dot, label and count for each tier. The bar and the legend both walk the
 * same fixed tier list and take colors from MemoryStrengthStyle.tierColor, so segments and legend
 * entries always match. Tier labels come from string resources through tierLabelText.
 */
package com.valvonor.memorycard.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valvonor.memorycard.core.algorithm.MemoryStrength
import com.valvonor.memorycard.core.designsystem.components.WarmCard

/**
 * The tag includes the enum name, so each tier's tag is distinct; for example, SOLID gives
 * "memory_spectrum_segment_SOLID". Only bar segments with a nonzero count carry it.
 */
fun spectrumSegmentTestTag(tier: MemoryStrength.Tier) = "memory_spectrum_segment_${tier.name}"

@Composable
fun MemorySpectrumCard(
    spectrum: MemoryStrength.Spectrum,
    isDark: Boolean,
    modifier: Modifier = Modifier,
) {
    // This fixed left-to-right order is shared by the bar and the legend, whatever order Spectrum
    // keeps its counts in.
    val order = listOf(
        MemoryStrength.Tier.UNFAMILIAR,
        MemoryStrength.Tier.RECOGNIZABLE,
        MemoryStrength.Tier.FAMILIAR,
        MemoryStrength.Tier.SOLID,
    )
    WarmCard(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.memory_spectrum_title),
                fontWeight = FontWeight.Black,
                fontSize = 14.sp,
            )
            // The total is passed as a format argument to the string resource.
            Text(
                text = stringResource(R.string.memory_spectrum_total, spectrum.total),
                fontSize = 12.sp,
            )
        }
        // Clipping the whole row rounds only the two outer ends of the bar, not each segment.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(RoundedCornerShape(50)),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            order.forEach { tier ->
                val count = spectrum.count(tier)
                // Compose requires a weight greater than zero, so tiers with no items are skipped.
                // For counts 3, 1, 0 and 4 (total 8), the weights are 0.375, 0.125 and 0.5, which
                // gives three segments and two 2dp gaps.
                if (count > 0) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .weight(count.toFloat() / spectrum.total)
                            .height(10.dp)
                            .background(MemoryStrengthStyle.tierColor(tier, isDark))
                            .testTag(spectrumSegmentTestTag(tier)),
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Unlike the bar, the legend lists every tier, including those with a count of zero.
            order.forEach { tier ->
                val count = spectrum.count(tier)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Box(
                        Modifier
                            .size(7.dp)
                            .clip(CircleShape)
                            .background(MemoryStrengthStyle.tierColor(tier, isDark)),
                    )
                    Text(
                        text = "${tierLabelText(tier)} $count",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * The when is used as an expression, so it must cover every Tier value, and adding a tier fails to
 * compile until a label branch is added.
 */
@Composable
private fun tierLabelText(tier: MemoryStrength.Tier): String = stringResource(
    when (tier) {
        MemoryStrength.Tier.UNFAMILIAR -> R.string.memory_tier_unfamiliar
        MemoryStrength.Tier.RECOGNIZABLE -> R.string.memory_tier_recognizable
        MemoryStrength.Tier.FAMILIAR -> R.string.memory_tier_familiar
        MemoryStrength.Tier.SOLID -> R.string.memory_tier_solid
    },
)
