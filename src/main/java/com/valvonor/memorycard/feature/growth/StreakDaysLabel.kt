/*
 * Returns the localized streak-days text for n, for use as trailing text.
 */
package com.valvonor.memorycard.feature.growth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun StreakDaysLabel(n: Int): String = stringResource(R.string.growth_streak_days, n)
