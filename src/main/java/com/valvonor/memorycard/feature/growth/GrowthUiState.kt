/*
 * Holds the growth feature's state: a loading flag, true by default, and four nullable section
 * models that all default to null.
 */
package com.valvonor.memorycard.feature.growth

data class GrowthUiState(
    val loading: Boolean = true,
    val center: CenterVM? = null,
    val quests: QuestsVM? = null,
    val badges: BadgesVM? = null,
    val compare: CompareVM? = null,
)
