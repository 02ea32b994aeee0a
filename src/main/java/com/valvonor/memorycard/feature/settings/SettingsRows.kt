package com.valvonor.memorycard.feature.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shaped as a button content slot, so the text resolves whenever the button composes.
 */
private val settingsConfirmButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_confirm))
}

private val settingsCancelButton: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
