package com.valvonor.memorycard.feature.home

/** 解答后获得的 XP 与新解锁徽章（无则 null）。 */
data class ResolveToast(val xpGained: Int, val badgeLabel: String?)
