/*
 * Feeds the view model's milestones and current streak into the track.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable

@Composable
internal fun StreakMilestoneTrackSlot(vm: BadgesVM) {
    StreakMilestoneTrack(vm.streakMilestones, vm.currentStreak)
}
