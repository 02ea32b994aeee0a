/*
 * Shows the next badge card, or the all-lit card once nextBadge is null.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable

@Composable
internal fun NextBadgeSlot(vm: BadgesVM) {
    val next = vm.nextBadge
    if (next != null) NextBadgeCard(next, vm.metrics) else AllBadgesLitCard()
}
