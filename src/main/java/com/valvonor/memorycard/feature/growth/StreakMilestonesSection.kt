/*
 * Renders the streak milestones title with the current streak as value and a streak-days trailing
 * formatter.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun StreakMilestonesSection(vm: BadgesVM) {
    SectionTitle(
        text = stringResource(R.string.growth_section_streak_milestones),
        value = vm.currentStreak,
        trailingFormat = { StreakDaysLabel(it) },
    )
}
