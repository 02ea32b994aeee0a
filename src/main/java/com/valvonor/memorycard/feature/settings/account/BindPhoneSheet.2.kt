package com.valvonor.memorycard.feature.settings.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valvonor.memorycard.feature.settings.R

/**
 * These labels read string resources when composed, so their text follows the current locale and
 * resource configuration.
 */
private val replaceContinueLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.account_replace_continue))
}

private val cancelLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.common_cancel))
}

private val gotItLabel: @Composable RowScope.() -> Unit = {
  Text(stringResource(R.string.common_got_it))
}
