package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A top-level val gives one lambda instance for every dialog that uses it.
 */
private val recycleBinCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
private val recycleBinCancelButtonAlt: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
/**
 * The label is resolved inside the slot, so it follows the current locale.
 */
private val recycleBinRestoreButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_restore))
}
