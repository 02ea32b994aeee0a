/*
 * Draws grid badge i, which must be in range, highlighted once earned.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable

@Composable
internal fun BadgeCellItem(vm: BadgesVM, i: Int) {
    val badge = vm.gridBadges[i]
    HabitBadgeCell(badge, vm.metrics, highlighted = badge.id in vm.earnedIds)
}
