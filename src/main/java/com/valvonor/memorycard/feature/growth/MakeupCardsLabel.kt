/*
 * Returns the localized makeup-cards label for count n instead of drawing it.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun MakeupCardsLabel(n: Int): String = stringResource(R.string.growth_makeup_cards, n)
