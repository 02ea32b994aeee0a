/*
 * Returns the localized card-count label for the settings screen.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun countText(count: Int): String =
    stringResource(R.string.settings_n_cards, count)
