package com.valvonor.memorycard.feature.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Zero shows the pause label, any other value the card count. */
@Composable
internal fun pauseText(count: Int): String =
    if (count == 0) stringResource(R.string.common_pause)
    else stringResource(R.string.settings_n_cards, count)
