/*
 * Renders the all-badges title, giving it the earned badge id count as value and a lit-count
 * trailing formatter.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun AllBadgesSection(vm: BadgesVM) {
    SectionTitle(
        text = stringResource(R.string.growth_section_all_badges),
        value = vm.earnedIds.size,
        trailingFormat = { BadgesLitCountLabel(it, vm) },
    )
}
